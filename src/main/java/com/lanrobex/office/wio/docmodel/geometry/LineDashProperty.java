package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.base.PropertyValue;

import java.util.Arrays;

/**
 * The property defining the dash style used to render this line.
 * 反映虚线型式的属性。
 */
public abstract class LineDashProperty extends PropertyValue {
    /**
     * 实线的属性
     * Property resulting in no dash at all, i.e. a solid line.
     */
    public static final LineDashProperty NONE = new LineDashProperty() {
        // A null stop list is how callers tell a solid, undashed line from a dashed one; matches
        // treats two nulls as equal.
        @Override
        public final int[] getDashStopList() {
            return null;
        }
    };

    /**
     * 虚线
     * The property indicating {@code Dash} style.
     */
    public static final LineDashProperty DASH = new LineDashProperty() {
        @Override
        public final int[] getDashStopList() {
            // Stops alternate drawn and skipped lengths, starting with a drawn segment: here 4 on,
            // 3 off, repeating every 7 units.
            return new int[]{4, 3};
        }
    };

    /**
     * 点划线
     * The property indicating {@code DashDot} style.
     */
    public static final LineDashProperty DASH_DOT = new LineDashProperty() {
        @Override
        public final int[] getDashStopList() {
            // Dash then dot: 4 on, 3 off, 1 on, 3 off, so one period spans 11 units.
            return new int[]{4, 3, 1, 3};
        }
    };

    /**
     * The property indicating {@code Dot} style.
     */
    public static final LineDashProperty DOT = new LineDashProperty() {
        @Override
        public final int[] getDashStopList() {
            return new int[]{1, 3};
        }
    };

    /**
     * 长虚线
     * The property indicating {@code Long dash} style.
     */
    public static final LineDashProperty LONG_DASH = new LineDashProperty() {
        @Override
        public final int[] getDashStopList() {
            return new int[]{8, 3};
        }
    };

    /**
     * 长点划线
     * The property indicating {@code Long dash dot} style.
     */
    public static final LineDashProperty LONG_DASH_DOT = new LineDashProperty() {
        @Override
        public final int[] getDashStopList() {
            return new int[]{8, 3, 1, 3};
        }
    };

    /**
     * 长点点线
     * The property indicating {@code Long dash dot dot} style.
     */
    public static final LineDashProperty LONG_DASH_DOT_DOT = new LineDashProperty() {
        @Override
        public final int[] getDashStopList() {
            // One long dash and two dots per period: 8+3+1+3+1+3 gives 20 units.
            return new int[]{8, 3, 1, 3, 1, 3};
        }
    };

    /**
     * The property indicating {@code Solid} style.
     */
    public static final LineDashProperty SOLID = new LineDashProperty() {
        @Override
        public final int[] getDashStopList() {
            // A single stop with no gap, so this draws a continuous line even though the list is
            // not null.
            return new int[]{1};
        }
    };

    /**
     * 系统虚线
     * The property indicating {@code System dash} style.
     */
    public static final LineDashProperty SYS_DASH = new LineDashProperty() {
        @Override
        public final int[] getDashStopList() {
            return new int[]{3, 1};
        }
    };

    /**
     * 系统点划线
     * The property indicating {@code System dash dot} style.
     */
    public static final LineDashProperty SYS_DASH_DOT = new LineDashProperty() {
        @Override
        public final int[] getDashStopList() {
            return new int[]{3, 1, 1, 1};
        }
    };

    /**
     * 系统点点线
     * The property indicating {@code System dash dot dot} style.
     */
    public static final LineDashProperty SYS_DASH_DOT_DOT = new LineDashProperty() {
        @Override
        public final int[] getDashStopList() {
            return new int[]{3, 1, 1, 1, 1, 1};
        }
    };

    /**
     * 系统点线
     * The property indicating {@code System dot} style.
     */
    public static final LineDashProperty SYS_DOT = new LineDashProperty() {
        @Override
        public final int[] getDashStopList() {
            return new int[]{1, 1};
        }
    };

    /**
     * Dash styles are shared constants, so a clone hands back the matching constant rather than a
     * new object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return canonicalize();
    }

    /**
     * Two dash styles match when their stop arrays hold equal values, not when they are the same
     * object, so SOLID ({1}) and NONE (null) do not match.
     */
    @Override
    public final boolean matches(PropertyValue other) {
        if (other instanceof LineDashProperty) {
            int[] stops = ((LineDashProperty) other).getDashStopList();
            if (Arrays.equals(this.getDashStopList(), stops))
                return true;
        }
        return false;
    }

    /**
     * Returns the shared instance of the same kind as this object,
     * or {@link #NONE} if no other kind matches.
     * @return a suitable {@link LineDashProperty} class instance
     * @throws CloneNotSupportedException the clone isn't supported
     */
    public final LineDashProperty canonicalize() throws CloneNotSupportedException {
        // Each constant is its own anonymous class, so the class test finds which constant this
        // is; an instance of any other subclass falls through to NONE. The order of checks is
        // free, since no two constants share a class.
        return DASH.getClass().isInstance(this) ? DASH :
                DASH_DOT.getClass().isInstance(this) ? DASH_DOT :
                        DOT.getClass().isInstance(this) ? DOT :
                                LONG_DASH.getClass().isInstance(this) ? LONG_DASH :
                                        LONG_DASH_DOT.getClass().isInstance(this) ? LONG_DASH_DOT :
                                                LONG_DASH_DOT_DOT.getClass().isInstance(this) ? LONG_DASH_DOT_DOT :
                                                        SOLID.getClass().isInstance(this) ? SOLID :
                                                                SYS_DASH.getClass().isInstance(this) ? SYS_DASH :
                                                                        SYS_DASH_DOT.getClass().isInstance(this) ? SYS_DASH_DOT :
                                                                                SYS_DASH_DOT_DOT.getClass().isInstance(this) ? SYS_DASH_DOT_DOT :
                                                                                        SYS_DOT.getClass().isInstance(this) ? SYS_DOT : NONE;
    }

    @Override
    public String toString() {
        return "LineDashProperty [getDashStopList()=" + Arrays.toString(this.getDashStopList()) + "]";
    }

    /**
     * @return the dash stop list, or null for no dash
     */
    public abstract int[] getDashStopList();

}
