package com.lanrobex.office.boxes;

import java.io.Serializable;

/**
 * Wrapper class for a primitive boolean value.
 */
public final class BooleanBox implements Serializable {
    /**
     * Public and mutable so that a callee can hand a result back through the box to its caller.
     */
    public boolean value;

    /**
     * With no argument the value is false.
     */
    public BooleanBox() {}

    public BooleanBox(boolean value) {
        this.value = value;
    }
}
