/*
 * Exposes a given preset geometry through the geometry-provider interface.
 */
package com.lanrobex.office.powerpoint.path;

import com.google.common.base.Preconditions;
import com.lanrobex.office.powerpoint.formula.PresetGeometry;

import javax.annotation.Nonnull;

public final class PathGeometryWrapper implements GeometryProvider {
    private PresetGeometry geometry;

    @Override
    public final Geometry getGeometry() {
        return geometry;
    }

    public PathGeometryWrapper(@Nonnull PresetGeometry geometry) {
        // checkNotNull throws NullPointerException on a null argument, so getGeometry never
        // returns null.
        this.geometry = Preconditions.checkNotNull(geometry);
    }
}
