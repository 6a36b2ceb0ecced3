/*
 * Stores a property index and a color. Resolving asks the given drawing for the property at that
 * index, so the result depends on which drawing is passed.
 */
package com.lanrobex.office.powerpoint.textproperty;

import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.Property;

import javax.annotation.Nullable;

public final class IndexedPropertyRef extends PropertyRef {

    private int index;
    private ColorValue color;

    public IndexedPropertyRef(int index, ColorValue color) {
        this.index = index;
        this.color = color;
    }

    @Override
    @Nullable
    public final Property resolve(Drawing shape) {
        // Whatever the drawing returns for the index, including null, is returned as is.
        return shape.findProperty(index);
    }

    @Override
    @Nullable
    public final ColorValue getColor() {
        return color;
    }
}
