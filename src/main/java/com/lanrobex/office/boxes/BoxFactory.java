package com.lanrobex.office.boxes;

/**
 * Create boxes for primitive types.
 * Each box is created holding the given value.
 */
public final class BoxFactory {
    public static BooleanBox ofBoolean(boolean value) {
        return new BooleanBox(value);
    }

    public static IntBox ofInt(int value) {
        // The box holds the given argument, so ofInt(5) yields a box holding 5.
        return new IntBox(value);
    }

    public static FloatBox ofFloat(float value) {
        // The box holds the given argument, so ofFloat(2.5f) yields a box holding 2.5f.
        return new FloatBox(value);
    }
}
