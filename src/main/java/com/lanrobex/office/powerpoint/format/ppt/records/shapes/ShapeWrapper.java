/*
 * Pairs a slide shape's property table with the shape type taken from its record; the type stays 0
 * until setRecordInstance is called, and the fill getter passes straight through to the table's
 * fill group.
 */
package com.lanrobex.office.powerpoint.format.ppt.records.shapes;

import com.lanrobex.office.powerpoint.format.ppt.records.escher.ShapeProperties;

/**
 * A slide shape's property table together with its shape type (the instance of its shape record).
 */
public final class ShapeWrapper {
	private final ShapeProperties properties;
	private short shapeType;

	public ShapeWrapper(ShapeProperties properties) {
		this.properties = properties;
	}

	/**
	 * Stored as given, with no check on the value.
	 */
	public final void setRecordInstance(short shapeType) {
		this.shapeType = shapeType;
	}

	public final short getShapeType() {
		return shapeType;
	}

	/** The fill properties, or null when the shape sets none. */
	public final ShapeProperties.Group getBackgroundFill() {
		return properties.getFill();
	}

	/** The whole property table. */
	public final ShapeProperties getTextBody() {
		return properties;
	}
}
