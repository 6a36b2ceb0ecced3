/*
 * Builds a shape geometry from a named label through GeometryFactory and hands it out as a
 * geometry provider.
 */
package com.lanrobex.office.powerpoint.path;

import com.lanrobex.office.powerpoint.property2.LabeledValue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class PresetGeometry implements GeometryProvider{
    private Geometry geometry;

    public PresetGeometry(@Nullable LabeledValue labeledValue) {
        if (labeledValue != null) {
            // Attributes go to the factory only when the label has them; otherwise the name-only
            // overload is used. With a null label, no factory call is made.
            if (labeledValue.getAttributes() == null) {
                geometry = GeometryFactory.create(labeledValue.getName());
            } else {
                geometry = GeometryFactory.create(labeledValue.getName(), labeledValue.getAttributes());
            }
        }
    }

    @Override
    @Nonnull
    public final Geometry getGeometry() {
        return geometry;
    }
}
