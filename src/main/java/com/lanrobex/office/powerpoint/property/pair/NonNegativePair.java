/*
 * Immutable pair of longs meant to be zero or more, used for extents; nothing here checks the sign
 * at runtime, so callers of of() must keep both values non-negative.
 */
package com.lanrobex.office.powerpoint.property.pair;

import java.io.Serializable;

import javax.annotation.Nonnegative;

public final class NonNegativePair implements Serializable {

    public static final NonNegativePair ZERO = new NonNegativePair(0, 0);

    public static NonNegativePair of(long first, long second) {
        return new NonNegativePair(first, second);
    }

    @Nonnegative
    public final long first;

    @Nonnegative
    public final long second;

    private NonNegativePair(@Nonnegative long first, @Nonnegative long second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes second before first, so (1, 2) gives 31 + 2 = 33, then 31 * 33 + 1 = 1024.
        result = prime * result + (int) (second ^ (second >>> 32));
        result = prime * result + (int) (first ^ (first >>> 32));
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The exact class check means a NonNegativePair never equals a LongPair holding the same
        // numbers.
        if (getClass() != obj.getClass())
            return false;
        NonNegativePair other = (NonNegativePair) obj;
        if (second != other.second)
            return false;
        if (first != other.first)
            return false;
        return true;
    }

    @Override
    public final String toString() {
        return "(" + first + ", " + second + ')';
    }
}
