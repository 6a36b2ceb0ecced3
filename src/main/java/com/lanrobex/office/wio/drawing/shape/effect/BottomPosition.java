/*
 * Subclasses StrokeElement for the bottom element, setting the stroke's position field to bottom.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

public final class BottomPosition extends StrokeElement{

	public BottomPosition(StrokeListener listener) {
		super(-6, "bottom");
		if (listener != null)
			this.listener = listener;
		stroke.position = "bottom";
	}

}
