/*
 * Builds a list of id/target pairs from setId and setTarget calls, which may come in either order.
 * The pair being built is held in current and is inserted into relations once both parts are set;
 * after that a new pair starts. The list stays sorted by id.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import java.util.ArrayList;

/**
 * Collects relationship id/target pairs, kept sorted by id.
 */
public final class RelationshipReader {
    protected StringPair current;
    protected ArrayList<StringPair> relations;

    /**
     * A null id is ignored and leaves the pending pair unchanged; a second id arriving before any
     * target overwrites the first.
     */
    public final void setId(String aId) {
        if (aId == null) {
            return;
        }

        if (current == null) {
            current = new StringPair();
        }

        current.name = null;

        if (aId != null) {
            current.name = new String(aId);
        }

        if (current.value != null) {
            insertSorted(current);
            current = null;
        }
    }

    public final void setTarget(String aTarget) {
        if (aTarget == null) {
            return;
        }

        if (current == null) {
            current = new StringPair();
        }

        current.value = null;

        if (aTarget != null) {
            current.value = new String(aTarget);
        }

        // Commit only when the id is already known; otherwise the target waits for setId, which
        // then commits the pair.
        if (current.name != null) {
            insertSorted(current);
            current = null;
        }
    }

    /**
     * Scans for the first entry whose name sorts after the new one and inserts there. Equal names
     * are passed over, so duplicates keep their arrival order. Ordering uses String.compareTo, so
     * with rId1 and rId2 present, rId10 lands between them at index 1.
     */
    private void insertSorted(StringPair aPair) {
        if (aPair == null) {
            return;
        }

        if (relations == null) {
            relations = new ArrayList<StringPair>();
        }

        int i = 0;
        int size = relations.size();
        StringPair pair = null;

        for (i = 0; i < size; i++) {
            pair = relations.get(i);
            if ((aPair.name.compareTo(pair.name) < 0)) {
                break;
            }
        }// end for(i)

        relations.add(i, aPair);
    }
}
