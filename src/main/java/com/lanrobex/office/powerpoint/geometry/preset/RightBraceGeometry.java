/*
 * Builds a right curly brace from four quarter arcs of radius width / 2 by offset. It is drawn
 * once as a filled path that is not stroked and once as an unfilled stroked copy. adj1 and adj2
 * come from the arguments or from map keys, with defaults 8333 and 50000. recompute() clamps adj2
 * first because adj1's cap depends on it, then derives offset, baseX and the y positions.
 * getTextBox() and getPaths() read only these fields.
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
 * Preset shape built from arcs sized width / 2 by offset, with adj2 setting baseX and adj1 setting
 * offset.
 */
public class RightBraceGeometry extends Geometry {
	private double adjust1 = 8333;
	private double adjust2 = 50000;

	private double adjLimit;
	private double offset;
	private double baseX;
	private double innerY;
	private double innerBottom;
	private double leftX;
	private double topY;
	private double rightX;

	public RightBraceGeometry() {
	}

	public RightBraceGeometry(double adjust1, double adjust2) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
	}

	public RightBraceGeometry(Map<String, Double> avList) {
		this();
		Double adj1 = avList.get("adj1");
		if (adj1 != null) {
			this.adjust1 = adj1.doubleValue();
		}
		Double adj2 = avList.get("adj2");
		if (adj2 != null) {
			this.adjust2 = adj2.doubleValue();
		}
	}

	@Override
	public final void recompute() {

		// adj2 is held to 0..100000 and becomes baseX as a fraction of height: the y of the
		// brace's middle point.
		double a2_f;
		if (adjust2 < 0) {
			a2_f = 0;
		} else if (adjust2 > 100000) {
			a2_f = 100000;
		} else {
			a2_f = adjust2;
		}

		// The cap on adj1 is half the smaller of adj2 and 100000 - adj2, scaled by height /
		// min(width, height); with adj2 = 50000 on a square it is 25000.
		adjLimit = Math.min(100000 - a2_f, a2_f) * 1.0 / 2.0 * height
				/ Math.min(width, height);
		double offset_f;
		if (adjust1 < 0) {
			offset_f = 0.0;
		} else if (adjust1 > adjLimit) {
			offset_f = adjLimit; 
		} else {
			offset_f = adjust1;
		}

		double g3 = 1.0 * height * a2_f / 100000;

		// offset is the clamped adj1 as a fraction of min(width, height); 8333 on a 600 square
		// gives about 50.
		offset = offset_f * Math.min(width, height) / 100000;
		baseX = g3;
		// The upper straight run stops one offset above baseX so that the two middle arcs, each
		// offset tall, meet there. innerBottom leaves room for the last arc. With height 600, adj2
		// 50000 and offset 50, innerY is 250 and innerBottom is 550.
		innerY = baseX + 0.0 - offset;
		innerBottom = height + 0.0 - offset;
		// cos 45 and sin 45 are both about 0.7071, so g12 is about 0.3536 * width and g13 about
		// 0.7071 * offset.
		double g12 = 1.0 * (width/2.0) * Math.cos(Math.toRadians(45));
		double g13 = offset * Math.sin(Math.toRadians(45));
		leftX = (g12);
		topY = (offset + 0.0 - g13);
		rightX = (height + g13 - offset);
	}

	@Override
	public final Rect2 getTextBox() {
		// rightX, despite its name, is a y value near the bottom (height - offset + g13), and
		// leftX is an x value at about 0.354 * width.
		return new Rect2(0, (int) topY, (int) leftX, (int) rightX);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> list = new ArrayList<Path2>();

		Path2 fillPath = new Path2();
		fillPath.extrusionOk = false;
		fillPath.stroke = false;
		// The arc angles are in 60000ths of a degree, so 5400000 is 90 degrees. The path goes from
		// (0, 0) by an arc to (width / 2, offset), down to innerY, by two arcs out to the point
		// (width, baseX) and back to (width / 2, baseX + offset), down to innerBottom, and by a
		// last arc to (0, height).
		fillPath.addCommand(new MoveTo(0, 0.0));
		fillPath.addCommand(new ArcToCommand(width / 2.0, offset, 16200000,
				5400000));
		fillPath.addCommand(new LineTo(width / 2.0, innerY));
		fillPath.addCommand(new ArcToCommand(width / 2.0, offset, 10800000,
				-5400000));
		fillPath.addCommand(new ArcToCommand(width / 2.0, offset, 16200000,
				-5400000));
		fillPath.addCommand(new LineTo(width / 2.0, innerBottom));
		fillPath.addCommand(new ArcToCommand(width / 2.0, offset, 0, 5400000));
		fillPath.addCommand(new CloseCommand());
		list.add(fillPath);

		// The outline repeats the fill's commands but never closes, so the closing edge is filled
		// but not stroked.
		Path2 outlinePath = new Path2();
		outlinePath.fill = Path2.FillMode.None;
		outlinePath.addCommand(new MoveTo(0, 0.0));
		outlinePath.addCommand(new ArcToCommand(width / 2.0, offset, 16200000,
				5400000));
		outlinePath.addCommand(new LineTo(width / 2.0, innerY));
		outlinePath.addCommand(new ArcToCommand(width / 2.0, offset, 10800000,
				-5400000));
		outlinePath.addCommand(new ArcToCommand(width / 2.0, offset, 16200000,
				-5400000));
		outlinePath.addCommand(new LineTo(width / 2.0, innerBottom));
		outlinePath.addCommand(new ArcToCommand(width / 2.0, offset, 0, 5400000));
		list.add(outlinePath);
		return list;
	}

}
