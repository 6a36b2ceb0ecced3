package com.lanrobex.office.wio.drawing.shape.effect;

public final class LeftPosition extends StrokeElement {
	public LeftPosition(StrokeListener listener) {
		// LeftPosition is a stroke element whose position is fixed to "left".
		super(-6, "left");
		if (listener != null)
			this.listener = listener;
		stroke.position = "left";
	}

}
