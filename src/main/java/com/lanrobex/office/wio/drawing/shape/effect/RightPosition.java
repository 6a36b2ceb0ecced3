/*
 * Subclasses StrokeElement for the right element, setting the stroke's position field to right.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

public final class RightPosition extends StrokeElement{
	public RightPosition(StrokeListener listener) {
		super(-6, "right");
		if (listener != null)
			this.listener = listener;
		stroke.position = "right";
	}

}
