package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.base.PropertyValue;

/**
 * This represents the coordinates of an element in terms of a percentage.
 *
 */
public final class PercentageBound extends PropertyValue {

    /**
     * The unit of these values is not checked or scaled here; they are stored and compared as
     * given.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Creates a new <code>PercentageBound</code>.
     *
     * @param left   the left-bound value
     * @param top    the top-bound value
     * @param right  the right-bound value
     * @param bottom the bottom-bound value
     */
    public PercentageBound(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * @return left of bounds
     */
    public final int getLeft() {
        return left;
    }

    /**
     * @return top of bounds
     */
    public final int getTop() {
        return top;
    }

    /**
     * @return right of bounds
     */
    public final int getRight() {
        return right;
    }

    /**
     * @return bottom of bounds
     */
    public final int getBottom() {
        return bottom;
    }

    @Override
    public final String toString() {
        return "PercentageBound: "
                + "[ left: " + left
                + " top: " + top
                + " right: " + right
                + " bottom: " + bottom
                + " ]";
    }

    /**
     * Matches only when all four edges are equal.
     */
    @Override
    public final boolean matches(PropertyValue other) {
        boolean result = false;
        if (other instanceof PercentageBound) {
            PercentageBound that = (PercentageBound) other;
            if (left == that.left && top == that.top && right == that.right && bottom == that.bottom)
                result = true;
        }
        return result;
    }

    /**
     * The four fields are plain ints, so a new instance with the same values is a full copy.
     */
    public final PercentageBound copy() throws CloneNotSupportedException {
        return new PercentageBound(left, top, right, bottom);
    }

}
