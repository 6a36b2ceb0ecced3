/*
 * Mutable public pair of start and length, where end() and toString both work out the end as start
 * plus length.
 */
package com.lanrobex.office.wio.core.text;

public final class TextRange {
    public int start;
    public int length;

    public int end() {
        return start + length;
    }

    @Override
    public String toString() {
        return "[start=" + start + "]&&[end=" + (start + length) + "] ";
    }

}
