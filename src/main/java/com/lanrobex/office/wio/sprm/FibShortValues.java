/*
 * Holds the 14 shorts that WordFib.readFields reads first; the array size matches the count it
 * asserts.
 */
package com.lanrobex.office.wio.sprm;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class FibShortValues implements Serializable {
    short[] values = new short[14];
}
