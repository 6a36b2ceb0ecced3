/*
 * Wraps a FreeformGeometry as a geometry property value. getGeometry returns it as is, copy
 * duplicates it through FreeformGeometry.copy, and matches compares it by equals.
 */
package com.lanrobex.office.word.geometry.property;

import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry2.FreeformGeometry;

public final class CustomGeometryProperty extends GeometryProperty {

	private FreeformGeometry geometry;

	@Override
	public final PathNode getGeometry() {
		return geometry;
	}

	@Override
	public final GeometryProperty copy() throws CloneNotSupportedException {
		// A null geometry is copied as null rather than calling copy on it, so the copy still
		// matches the original.
		return new CustomGeometryProperty(geometry == null ? null : geometry.copy());
	}

	public CustomGeometryProperty(FreeformGeometry geometry) {
		this.geometry = geometry;
	}

	@Override
	public final boolean matches(PropertyValue what) {
		boolean flag = false;
		if (what instanceof CustomGeometryProperty) {
			CustomGeometryProperty other = (CustomGeometryProperty) what;
			// Comparison is delegated to FreeformGeometry.equals; a property built with a null
			// geometry matches only another whose geometry is also null.
			flag = geometry == null ? other.geometry == null : geometry.equals(other.geometry);
		}
		return flag;
	}

	@Override
	public final String toString() {
		return "CustomGeometryProperty: [geometry=" + geometry + "]";
	}
}
