package com.lanrobex.office.boxes;

import java.io.Serializable;

/**
 * Wrapper class for a primitive int value.
 */
public final class IntBox implements Serializable {
    /**
     * Public and mutable so that a callee can write an int result back into the box.
     */
    public int value;

    /**
     * With no argument the value is 0.
     */
    public IntBox() {}

    public IntBox(int value) {
        this.value = value;
    }
}
