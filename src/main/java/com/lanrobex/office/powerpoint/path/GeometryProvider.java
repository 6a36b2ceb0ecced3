/*
 * Supplies a shape geometry, which may be absent, as the CheckForNull mark allows.
 */
package com.lanrobex.office.powerpoint.path;

import javax.annotation.CheckForNull;

public interface GeometryProvider {
    @CheckForNull
    Geometry getGeometry();
}
