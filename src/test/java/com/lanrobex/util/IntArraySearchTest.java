/*
 * IntArraySearch.search returns the index of a key found among entries from the start index up to,
 * but not including, the end index; otherwise it returns where the key would be inserted, so 4
 * gives 2, between 3 and 5.
 */
package com.lanrobex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntArraySearchTest {

    @Test
    public void findsExactMatchOrInsertionPointWithinTheFirstEntries() {
        int[] sorted = {1, 3, 5, 9, 100};
        assertEquals(2, IntArraySearch.search(sorted, 5, 0, 4));
        assertEquals(2, IntArraySearch.search(sorted, 4, 0, 4));
        assertEquals(0, IntArraySearch.search(sorted, -7, 0, 4));
        // only the first 4 entries count: 100 lies past them
        assertEquals(4, IntArraySearch.search(sorted, 50, 0, 4));
    }
}
