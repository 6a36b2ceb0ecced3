package com.lanrobex.office.powerpoint.textproperty;

import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.span.TextPropertyReader;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Base class for a property value that resolves to a {@link TextPropertyReader}.
 */
public abstract class PropertyValue implements Serializable {

    /**
     * The index is resolved against the drawing passed to resolve later, and the color is kept as
     * given.
     */
    public static PropertyValue ofIndex(int index, ColorValue color) {
        return new IndexedPropertyValue(index, color);
    }

    /**
     * A null value is accepted; such a value always resolves to null and has no color.
     */
    public static PropertyValue ofValue(@Nullable LineProperties value) {
        return new DirectPropertyValue(value);
    }

    /**
     * Resolve this value to a {@link TextPropertyReader}.
     *
     * @param shape The drawing in which an indexed value is looked up
     * @return A reader for the resolved properties, or null
     */
    @Nullable
    public abstract TextPropertyReader resolve(Drawing shape);

    /**
     * Return the color attached to this value, or null.
     */
    @Nullable
    public abstract ColorValue getColor();
}
