package com.lanrobex.office.boxes;

import java.io.Serializable;

/**
 * Wrapper class for a primitive float value.
 */
public final class FloatBox implements Serializable {
    /**
     * Public and mutable so that a callee can write a float result back into the box.
     */
    public float value;

    /**
     * With no argument the value is 0.0f.
     */
    public FloatBox() {}

    public FloatBox(float value) {
        this.value = value;
    }
}
