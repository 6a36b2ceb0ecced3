/*
 * A property value made of four ints that is compared field by field. The two shared constants
 * fill PageDefaults ids 315 and 316.
 */
package com.lanrobex.office.wio.docmodel.base;

public final class NoteProps extends PropertyValue {
    public static final NoteProps instance;
    public static final NoteProps emptyInstance;
    protected int top;
    protected int left;
    protected int bottom;
    protected int right;

    static {
        instance = new NoteProps(3, 3, 1, 0);
        emptyInstance = new NoteProps(0, 0, 1, 0);
    }

    public NoteProps(final int top, final int left, final int bottom, final int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    @Override
    public final boolean matches(final PropertyValue propertyValue) {
        // All four ints must be equal. Null or another PropertyValue type fails the instanceof
        // test and yields false.
        return propertyValue instanceof NoteProps && this.top == ((NoteProps) propertyValue).top && this.left == ((NoteProps) propertyValue).left && this.bottom == ((NoteProps) propertyValue).bottom && this.right == ((NoteProps) propertyValue).right;
    }

    @Override
    public final String toString() {
        // Prints the fields in constructor order, so the shared instance prints NoteProps(3, 3, 1,
        // 0).
        return "NoteProps(" + this.top + ", " + this.left + ", " + this.bottom + ", " + this.right + ")";
    }
}
