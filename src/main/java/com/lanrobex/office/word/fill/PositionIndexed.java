package com.lanrobex.office.word.fill;

import java.util.List;

/**
 * Indicates a character position in a document. Used for binary search by
 * {@link PositionSearch}.
 *
 */
public interface PositionIndexed {
   int position();

   /**
    * A binary search over items sorted by ascending position.
    */
   static final class PositionSearch {
      /**
       * Returns the index of the given position inside the list.
       * @return Non-negative index. If the position is smaller than position of
       *   the first item, it returns 0. If it is greater than position of last
       *   item, returns size - 1.
       */
      public static int findIndex(int pos, List<? extends PositionIndexed> items) {
         int size = items.size();
         // low and high start outside the list, at -1 and size, so every real index can be probed;
         // the loop keeps items[low] at or before pos and items[high] after it.
         int low = -1;
         int high = size;

         while (high - low > 1) {
            int mid = (high + low) / 2;
            // The clamps keep mid inside the list.
            mid = Math.max(0, mid);
            mid = Math.min(items.size() - 1, mid);

            if (items.get(mid).position() > pos) {
               // item lies after pos, move to left
               high = mid;
            } else {
               low = mid; // item lies before or at pos, move to right
            }
         }
         // low stays at -1 when every item lies after pos, and when the list is empty, so both
         // cases return 0.
         if (low < 0) {
            return 0;
         }
         return low;
      }
   }
}
