/*
 * recompute() turns the clamped adjustment into one corner cut. getPaths() draws an eight-point
 * closed outline from it, starting on the left edge, and getTextBox() insets by half the cut. Both
 * getters read cut, which stays 0 until recompute() runs, so the outline is then a plain
 * rectangle.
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
 * The "octagon" preset: a rectangle with its four corners cut by adj (in 1/100000 of the shorter
 * side).
 */
public class OctagonPresetGeometry extends Geometry {
	private double adjust = 29289d;
	private double cut;

	public OctagonPresetGeometry() {
	}

	public OctagonPresetGeometry(Map<String, Double> avList) {
		this();
		Double adj = avList.get("adj");
		if (adj != null) {
			this.adjust = adj;
		}
	}

	@Override
	public final void recompute() {
		// Capping at 50000 keeps the cut at or below half the shorter side, so opposite cuts can
		// meet but never cross; width 200, height 100 and adj 29289 give cut ≈ 29.3.
		double a = Math.max(0, Math.min(50000, adjust));
		cut = Math.min(width, height) * a / 100000;
	}

	@Override
	public final Rect2 getTextBox() {
		// For that cut the inset is ≈ 14.6 on every side before truncation to int.
		double inset = cut / 2;
		return new Rect2((int) inset, (int) inset, (int) (width - inset), (int) (height - inset));
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		Path2 path = new Path2();
		path.addCommand(new MoveTo(0, cut));
		path.addCommand(new LineTo(cut, 0));
		path.addCommand(new LineTo(width - cut, 0));
		path.addCommand(new LineTo(width, cut));
		path.addCommand(new LineTo(width, height - cut));
		path.addCommand(new LineTo(width - cut, height));
		path.addCommand(new LineTo(cut, height));
		path.addCommand(new LineTo(0, height - cut));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}
}
