/*
 * Reports a length in characters, which list nodes add up into their prefix sums.
 */
package com.lanrobex.office.powerpoint.textbuffer;

public interface Measurable {
    int length2();
}
