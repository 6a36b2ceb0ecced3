/*
 * Builds a right bracket from a quarter arc out of the top-left corner to x = width, a straight
 * edge down x = width to bottomY, and a quarter arc back to the bottom-left corner. It is drawn
 * once as a filled path that is not stroked and once as an unfilled stroked copy. The single
 * adjust value comes from an argument or the map key "adj", with default 8333. recompute() clamps
 * it and stores adjustedX and the text-box edges, which getTextBox() and getPaths() only read.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Preset shape of two arcs width by adjustedX joined by a vertical edge at x = width; one adjust
 * value sets adjustedX.
 */
public class RightBracketGeometry extends Geometry {
	private double adjust = 8333;
	private double maxAdjust;
	private double adjustedX;
	private double bottomY;
	private double leftX;
	private double topY;
	private double rightX;

	public RightBracketGeometry() {
	}

	public RightBracketGeometry(double adjust) {
		this();
		this.adjust = adjust;
	}

	public RightBracketGeometry(Map<String, Double> avList) {
		this();
		Double adj = avList.get("adj");
		if (adj != null) {
			this.adjust = adj.doubleValue();
		}
	}

	@Override
	public final void recompute() {
		// The cap keeps adjustedX at or below height / 2; on a 400 by 600 box the cap is 75000 and
		// adjustedX at most 300.
		maxAdjust = 50000.0 * height / Math.min(width, height);
		double adj_f;
		if (adjust < 0) {
			adj_f = 0;
		} else if (adjust > maxAdjust) {
			adj_f = maxAdjust;
		} else {
			adj_f = adjust;
		}

		// adjustedX is used as the arcs' vertical radius. The default 8333 on a 600 square gives
		// about 50, so bottomY is about 550.
		adjustedX = adj_f * Math.min(width, height) / 100000;
		bottomY = height + 0.0 - adjustedX;
		// cos 45 and sin 45 are about 0.7071; with adjustedX = 50, topY is about 14.6 and rightX
		// is about height - 14.6.
		double g12 = 1.0 * width * Math.cos(Math.toRadians(45));
		double g13 = adjustedX * Math.sin(Math.toRadians(45));
		leftX = (g12);
		topY = (adjustedX + 0.0 - g13);
		rightX = (height + g13 - adjustedX);
	}

	@Override
	public final Rect2 getTextBox() {
		// The text box runs in y from topY to rightX, both y values, and in x from 0 to leftX,
		// which is about 0.707 * width.
		return new Rect2(0, (int) topY, (int) leftX, (int) rightX);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> list = new ArrayList<Path2>();

		Path2 fillPath = new Path2();
		fillPath.extrusionOk = false;
		fillPath.stroke = false;
		fillPath.addCommand(new MoveTo(0, 0.0));
		// The first arc starts at 270 degrees and sweeps 90, taking the pen from (0, 0) to (width,
		// adjustedX). The second starts at 0 and ends at (0, height).
		fillPath.addCommand(new ArcToCommand(width, adjustedX, 16200000, 5400000));
		fillPath.addCommand(new LineTo(width, bottomY));
		fillPath.addCommand(new ArcToCommand(width, adjustedX, 0, 5400000));
		fillPath.addCommand(new CloseCommand());
		list.add(fillPath);

		// The outline draws the same commands without a close, so the closing edge is filled but
		// not stroked.
		Path2 outlinePath = new Path2();
		outlinePath.fill = Path2.FillMode.None;
		outlinePath.addCommand(new MoveTo(0, 0.0));
		outlinePath.addCommand(new ArcToCommand(width, adjustedX, 16200000, 5400000));
		outlinePath.addCommand(new LineTo(width, bottomY));
		outlinePath.addCommand(new ArcToCommand(width, adjustedX, 0, 5400000));
		list.add(outlinePath);
		return list;
	}

}
