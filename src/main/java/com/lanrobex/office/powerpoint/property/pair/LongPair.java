/*
 * Immutable pair of signed longs with value equality, used for offsets; instances come only from
 * of() or ZERO, since the constructor is private.
 */
package com.lanrobex.office.powerpoint.property.pair;

import java.io.Serializable;

public final class LongPair implements Serializable {
    public static final LongPair ZERO = new LongPair(0, 0);

    public static LongPair of(long first, long second) {
        return new LongPair(first, second);
    }

    public final long first;

    public final long second;

    private LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each long is folded to an int by XOR of its two halves, then combined as 31 * result +
        // part, so (1, 2) gives 31 * 1 + 1 = 32, then 31 * 32 + 2 = 994.
        result = prime * result + (int) (first ^ (first >>> 32));
        result = prime * result + (int) (second ^ (second >>> 32));
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LongPair other = (LongPair) obj;
        if (first != other.first)
            return false;
        if (second != other.second)
            return false;
        return true;
    }

    @Override
    public final String toString() {
        return "(" + first + ", " + second + ')';
    }
}
