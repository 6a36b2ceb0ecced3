/*
 * Keeps an index and a color. On each call, resolve looks up the line properties at that index in
 * the given drawing and wraps them in a new reader, so the same value can give different results
 * for different drawings.
 */
package com.lanrobex.office.powerpoint.textproperty;

import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.span.TextPropertyReader;

import javax.annotation.Nullable;

/**
 * A property value that is looked up by index in a {@link Drawing} when resolved.
 */
public final class IndexedPropertyValue extends PropertyValue {

    private int index;
    private ColorValue color;

    public IndexedPropertyValue(int index, ColorValue color) {
        this.index = index;
        this.color = color;
    }

    @Override
    @Nullable
    public final TextPropertyReader resolve(Drawing shape) {
        LineProperties value = shape.getLineProperties(index);
        // A drawing with no line properties at the index yields null instead of a reader.
        return value != null ? new TextPropertyReader(value) : null;
    }

    @Override
    @Nullable
    public final ColorValue getColor() {
        return color;
    }

}
