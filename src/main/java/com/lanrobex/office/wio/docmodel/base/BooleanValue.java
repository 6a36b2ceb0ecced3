/*
 * Immutable boolean property value kept as two shared instances. of and valueOf always hand back
 * TRUE or FALSE, so two equal values are the same object, and matches still compares the stored
 * flag for other instances.
 */
package com.lanrobex.office.wio.docmodel.base;

/**
 * Boolean value. (immutable)
 */
public final class BooleanValue extends PropertyValue {

    public static final BooleanValue FALSE = new BooleanValue(false);
    public static final BooleanValue TRUE = new BooleanValue(true);
    
    private boolean value;

    private BooleanValue(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
    
    public static BooleanValue of(boolean value) {
        return value ? TRUE : FALSE;
    }

    public static BooleanValue valueOf(boolean value) {
        return of(value);
    }

    @Override
    public boolean matches(PropertyValue other) {
        return other instanceof BooleanValue && value == ((BooleanValue) other).value;
    }

    @Override
    public String toString() {
        return value ? "TRUE" : "FALSE";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Returns the shared instance rather than a new object, which holds because the value never
     * changes.
     */
    public BooleanValue copy() throws CloneNotSupportedException {
        return of(value);
    }

}
