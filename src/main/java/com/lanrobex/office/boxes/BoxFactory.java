package com.lanrobex.office.boxes;

/**
 * Create boxes for primitive types.
 * The int and float boxes are always created with a zero value.
 */
public final class BoxFactory {
    public static BooleanBox ofBoolean(boolean value) {
        return new BooleanBox(value);
    }

    public static IntBox ofInt(int value) {
        // The argument is ignored, so ofInt(5) yields a box holding 0.
        return new IntBox(0);
    }

    public static FloatBox ofFloat(float value) {
        // The argument is ignored, so ofFloat(2.5f) yields a box holding 0.0f.
        return new FloatBox(0.0F);
    }
}
