package com.lanrobex.office.word.layout.cache;

import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.word.layout.ParagraphLayout;

import java.util.HashMap;
import java.util.Map;

public final class LayoutCaches {
    /**
     * Keeps one array of counters per outline level. Recording a position
     * increments the counter at its index and resets all deeper ones.
     */
    public static final class Counters {
        public final Map<Integer, int[]> cache = new HashMap<>();

        public final void clear() {
            cache.clear();
        }

        /**
         * Copies the tab stops up to and including index only when a level is first seen; later
         * calls reuse the stored array, so later tab stops of the paragraph are ignored.
         */
        public final void recordPosition(ParagraphLayout p) {
            int outlineLevel = p.getOutlineLevel(), index = p.getTabCount();
            int[] state;
            if (cache.containsKey(outlineLevel)) {
                state = cache.get(outlineLevel);
            } else {
                state = new int[CellDefaults.cellIds.length];
                System.arraycopy(p.getTabStops(), 0, state, 0, index + 1);
                // Start one below the initial value; the increment below restores it.
                state[index]--;
                cache.put(outlineLevel, state);
            }
            // Resets every deeper counter so that a new position at this index restarts the
            // sublevels.
            for (int i = index + 1; i < state.length; ++i) {
                state[i] = 0;
            }
            state[index]++;
        }
    }
}
