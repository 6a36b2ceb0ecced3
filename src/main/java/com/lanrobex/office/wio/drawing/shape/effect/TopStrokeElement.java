/*
 * Binds the stroke parser to the element named top and sets its Border's position to top.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

public final class TopStrokeElement extends StrokeElement {
	public TopStrokeElement(StrokeListener listener) {
		super(-6, "top");
		if (listener != null) {
			this.listener = listener;
		}
		stroke.position = "top";
	}
}
