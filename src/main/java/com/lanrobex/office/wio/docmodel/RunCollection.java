/*
 * Caches the elements of one group, taken from a SectionIterator, as BasePropertySets, together
 * with a start flag and an end flag for each element, and serves them by index as an
 * IndexedCollection. refresh pulls the next GroupIterator and rebuilds the three parallel Vectors.
 * onAttach loads paragraph properties and onDetach sets run span data, both for the position held
 * in index.
 */
package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.ParagraphProps;
import com.lanrobex.office.wio.docmodel.base.RunProperties;
import com.lanrobex.office.wio.docmodel.copy.GroupIterator;
import com.lanrobex.office.wio.docmodel.copy.SectionIterator;

import java.util.Vector;

public final class RunCollection implements IndexedCollection {
    public DocumentContent content;
    public int index;
    public Vector items;
    public Vector flags;
    public Vector runs;
    public boolean attached;
    public SectionIterator iterator;
    public boolean paragraphStart;
    public boolean paragraphEnd;
    public ParagraphProps paragraphProps;
    public RunProperties runProps;

    public RunCollection(DocumentContent content) {
        paragraphProps = new ParagraphProps();
        runProps = new RunProperties();
        this.content = content;
    }

    public void onAttach() {
        paragraphProps.load(content.structure(), content, index);
    }

    public void onDetach() {
        runProps.setSpan(content.structure(), content, index);
    }

    /**
     * items, flags and runs are assigned from outside and must not be null here. All three are
     * cleared first, so their indexes stay aligned. Both flags are read before next() advances, so
     * each flag is stored at the same index as the element that next() returns.
     */
    public void refresh() {
        items.removeAllElements();
        flags.removeAllElements();
        runs.removeAllElements();
        GroupIterator iterator = (GroupIterator) this.iterator.next();
        while (iterator.hasNext()) {
            boolean a = iterator.isGroupStart();
            flags.add(Boolean.valueOf(a));
            a = iterator.isGroupEnd();
            runs.add(Boolean.valueOf(a));
            items.add(iterator.next());
        }
    }

    @Override
    public final BasePropertySet get(int n) {
        return (BasePropertySet) items.elementAt(n);
    }

    @Override
    public final int size() {
        // Returns 0 while items is still null, for example before any refresh.
        return items != null ? items.size() : 0;
    }

    @Override
    public final boolean isSet(int n) {
        // Returns the group-end flag that refresh stored for element n.
        return ((Boolean) runs.elementAt(n)).booleanValue();
    }
}
