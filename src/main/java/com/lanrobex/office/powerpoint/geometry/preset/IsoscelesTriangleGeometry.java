/*
 * Describes a triangle with its base along the bottom edge and its apex on the top edge, moved
 * sideways by one adjust value. recompute() turns the clamped adjust into the apex x and the text
 * box's left and right, which getPaths() and getTextBox() then read.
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
 * The "triangle" preset: apex on the top edge at adj (in 1/100000 of the width), base along the
 * bottom.
 */
public class IsoscelesTriangleGeometry extends Geometry {
	private double adjust = 50000d;
	private double apexX;
	private double textLeft;
	private double textRight;

	public IsoscelesTriangleGeometry() {
	}

	public IsoscelesTriangleGeometry(Map<String, Double> avList) {
		this();
		Double adj = avList.get("adj");
		if (adj != null) {
			this.adjust = adj;
		}
	}

	@Override
	public final void recompute() {
		// An out-of-range adjust pins the apex to a corner: 150000 becomes 100000, so apexX =
		// width. For width 200 and the default 50000, apexX = 100, textLeft = 50 and textRight =
		// 150.
		double a = Math.max(0, Math.min(100000, adjust));
		apexX = width * a / 100000;
		textLeft = width * a / 200000;
		textRight = textLeft + width / 2;
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) textLeft, (int) (height / 2), (int) textRight, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		Path2 path = new Path2();
		path.addCommand(new MoveTo(0, height));
		path.addCommand(new LineTo(apexX, 0));
		path.addCommand(new LineTo(width, height));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}
}
