/*
 * Holds the 22 ints that WordFib.readFields reads after the short block; the array size matches
 * the count it asserts.
 */
package com.lanrobex.office.wio.sprm;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class FibIntValues implements Serializable {
    int[] values = new int[22];
}
