/*
 * Wraps a fixed set of line properties, given at construction. It resolves to a reader without
 * consulting the drawing and never carries a color.
 */
package com.lanrobex.office.powerpoint.textproperty;

import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.span.TextPropertyReader;

import javax.annotation.Nullable;

public final class DirectPropertyValue extends PropertyValue {

    private LineProperties value;

    public DirectPropertyValue(@Nullable LineProperties value) {
        this.value = value;
    }

    @Override
    @Nullable
    public final TextPropertyReader resolve(Drawing shape) {
        // The shape argument is ignored here; a null value gives null rather than a reader.
        return value != null ? new TextPropertyReader(value) : null;
    }

    @Override
    @Nullable
    public final ColorValue getColor() {
        // Direct properties are not colored.
        return null;
    }
}
