/*
 * Builds a frame outline as one path holding two closed rectangles: the full width-by-height box
 * and an inner box inset equally on every side. recompute derives the inset and the inner right
 * and bottom edges from the clamped adjustment and the current size, so it must run before
 * getPaths or getTextBox read those fields.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Frame shape: outer rectangle plus an inner rectangle inset by an amount proportional to the
 * shorter side.
 */
public class FrameGeometry extends Geometry {

	// guides
	private double inset;

	private double innerRight;

	private double innerBottom;

	private double bevelAdj = 12500;

	public FrameGeometry(double bevelAdj) {
		this();
		this.bevelAdj = bevelAdj;
	}

	public FrameGeometry() {
	}

	public FrameGeometry(Map<String, Double> parsedAdjLst) {
		this();
		// A missing "adj1" entry keeps the default of 12500.
		Double bevelAdj = parsedAdjLst.get("adj1");
		if (bevelAdj != null) {
			this.bevelAdj = bevelAdj;
		}
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<Path2>();
		Path2 path = new Path2();
		// Top left corner
		path.addCommand(new MoveTo(0, 0));
		// top right corner
		path.addCommand(new LineTo(this.width, 0));
		path.addCommand(new LineTo(this.width, height));
		path.addCommand(new LineTo(0, height));
		path.addCommand(new CloseCommand());
		// The inner rectangle is traced in the opposite direction to the outer one (down, right,
		// up versus right, down, left).
		path.addCommand(new MoveTo(inset, inset));
		path.addCommand(new LineTo(inset, innerBottom));
		path.addCommand(new LineTo(innerRight, innerBottom));
		path.addCommand(new LineTo(innerRight, inset));
		path.addCommand(new CloseCommand());
		result.add(path);
		return result;
	}

	@Override
	public final void recompute() {
		// guides
		double adj = bevelAdj;
		// Clamping to 0..50000 keeps the inset between zero and half the shorter side, so the
		// inner edges never cross.
		if (adj < 0) {
			adj = 0;
		}
		if (adj > 50000) {
			adj = 50000;
		}
		// With adj 12500, width 200 and height 100: inset is 12500*100/100000 = 12.5, innerRight
		// 187.5, innerBottom 87.5.
		inset = adj * Math.min(width, height) / 100000;
		innerRight = width + 0 - inset;
		innerBottom = height + 0 - inset;
	}

	@Override
	public final Rect2 getTextBox() {
		// The casts truncate, so 187.5 becomes 187.
		return new Rect2((int) inset, (int) inset, (int) innerRight,
				(int) innerBottom);
	}

}
