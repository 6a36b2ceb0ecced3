/*
 * Subclasses StrokeElement for the column element, setting the stroke's position field to column.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

public final class ColumnPosition extends StrokeElement {
	public ColumnPosition(StrokeListener listener) {
		super(-6, "column");
		if (listener != null)
			this.listener = listener;
		stroke.position = "column";
	}
}
