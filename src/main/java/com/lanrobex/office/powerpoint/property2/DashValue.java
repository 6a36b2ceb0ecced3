/*
 * Line dash styles as PropertyValue objects: a fixed set of named constants, each an anonymous
 * subclass returning its own int pattern, plus CustomDash for any other array. Two dash values
 * match when their patterns hold the same numbers, so identity and class play no part in matching.
 */
package com.lanrobex.office.powerpoint.property2;

import java.util.Arrays;

public abstract class DashValue implements PropertyValue {
    /**
     * A solid line is the null pattern; Arrays.equals treats two nulls as equal, so SOLID also
     * matches a CustomDash built with null.
     */
    public static final DashValue SOLID = new DashValue() {
        @Override
        public final int[] getPattern() {
            // No pattern: solid line
            return null;
        }
    };

    public static final DashValue DASH = new DashValue() {
        @Override
        public final int[] getPattern() {
            // This and every other named constant return a new array on each call, so a caller
            // that edits the result does not change the constant's pattern.
            return new int[]{4, 3};
        }
    };

    public static final DashValue DASH_DOT = new DashValue() {
        @Override
        public final int[] getPattern() {
            return new int[]{4, 3, 1, 3};
        }
    };

    public static final DashValue SQUARE_DOT = new DashValue() {
        @Override
        public final int[] getPattern() {
            return new int[]{1, 3};
        }
    };

    public static final DashValue LONG_DASH = new DashValue() {
        @Override
        public final int[] getPattern() {
            return new int[]{8, 3};
        }
    };

    public static final DashValue LONG_DASH_DOT = new DashValue() {
        @Override
        public final int[] getPattern() {
            return new int[]{8, 3, 1, 3};
        }
    };

    public static final DashValue LONG_DASH_DOT_DOT = new DashValue() {
        @Override
        public final int[] getPattern() {
            return new int[]{8, 3, 1, 3, 1, 3};
        }
    };

    public static final DashValue ROUND_DOT = new DashValue() {
        @Override
        public final int[] getPattern() {
            return new int[]{1};
        }
    };

    public static final DashValue SQUARE_DASH = new DashValue() {
        @Override
        public final int[] getPattern() {
            return new int[]{3, 1};
        }
    };

    public static final DashValue SQUARE_DASH_DOT = new DashValue() {
        @Override
        public final int[] getPattern() {
            return new int[]{3, 1, 1, 1};
        }
    };

    public static final DashValue SQUARE_DASH_DOT_DOT = new DashValue() {
        @Override
        public final int[] getPattern() {
            return new int[]{3, 1, 1, 1, 1, 1};
        }
    };

    public static final DashValue SHORT_DOT = new DashValue() {
        @Override
        public final int[] getPattern() {
            return new int[]{1, 1};
        }
    };

    /**
     * Dash style from an arbitrary array, kept by reference: later changes to that array also
     * change this value's pattern and what it matches.
     */
    public static final class CustomDash extends DashValue {

        private int[] pattern = null;

        public CustomDash(int[] pattern) {
            this.pattern = pattern;
        }

        @Override
        public final int[] getPattern() {
            return this.pattern;
        }
    }

    public abstract int[] getPattern();

    @Override
    public final boolean matches(PropertyValue other) {
        if (other instanceof DashValue) {
            int[] pattern = ((DashValue) other).getPattern();
            if (Arrays.equals(this.getPattern(), pattern)) {
                return true;
            }
        }

        return false;
    }
}
