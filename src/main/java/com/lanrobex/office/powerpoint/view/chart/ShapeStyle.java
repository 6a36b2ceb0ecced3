/*
 * Holds a shape's line and fill flags, geometry, effect and text properties in public fields, plus
 * a package-private integer type set by the constructor.
 */
package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.Property;

public final class ShapeStyle {

	public BooleanValue line;
	public BooleanValue fill;

	public IntValue2 geometry;
	public Property effect;
	public LineProperties text;

	int type;

	/**
	 * Builder mirrors the style's fields, with type made public and set in its constructor.
	 */
	public static final class Builder {

		public BooleanValue line;
		public BooleanValue fill;

		public IntValue2 geometry;
		public Property effect;
		public LineProperties text;

		public int type;

		public Builder(int type) {
			this.type = type;
		}
	}

	public ShapeStyle(int type) {
		this.type = type;
	}

	/**
	 * Returns 0 when no geometry value is set.
	 */
	public final int getGeometryType() {
		if (this.geometry != null)
			return this.geometry.getValue();
		else
			return 0;
	}

}
