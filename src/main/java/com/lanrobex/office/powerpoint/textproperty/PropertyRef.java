package com.lanrobex.office.powerpoint.textproperty;

import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.Property;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * A reference to a {@link Property} that is looked up in a {@link Drawing},
 * together with an optional color.
 * <p>
 * The reference can be resolved later via {@link #resolve(Drawing)}.
 */
public abstract class PropertyRef implements Serializable {

    /**
     * Builds a reference that is resolved by index only when resolve is given a drawing. The color
     * is stored as passed, and neither argument is checked here.
     */
    public static PropertyRef ofIndex(int index, ColorValue color) {
        return new IndexedPropertyRef(index, color);
    }

    /**
     * Resolve this reference to a {@link Property}.
     *
     * @param shape The drawing in which the property is looked up
     * @return The referenced property, or null
     */
    @Nullable
    public abstract Property resolve(Drawing shape);

    /**
     * Return the color attached to this reference, or null.
     */
    @Nullable
    public abstract ColorValue getColor();
}
