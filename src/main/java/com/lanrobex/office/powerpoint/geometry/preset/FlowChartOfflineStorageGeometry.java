/*
 * Builds the offline storage symbol as three paths: a fill-only triangle on a 2x2 grid, an inner
 * line on a 5x5 grid, and a fill-less closed outline of the same triangle.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;

/**
 * Preset geometry: a downward-pointing triangle with a short horizontal line inside it.
 *
 */
public class FlowChartOfflineStorageGeometry  extends Geometry {

	/**
	 * Set only by recompute(), so getTextBox() depends on recompute() having run after the last
	 * change to width.
	 */
	private double threeQuarterWidth;

	/**
	 * At half height the triangle's sides are one quarter and three quarters across, so the box's
	 * bottom corners touch them.
	 */
	@Override
	public final Rect2 getTextBox() {
		// Text box spans the middle half horizontally and the upper half vertically; for a width
		// of 100 and a height of 60, that gives (25, 0, 75, 30).
		return new Rect2((int) (width / 4), 0, (int) threeQuarterWidth, (int) (height / 2));
	}

	@Override
	public final List<Path2> getPaths() {
		// The filled triangle comes first without stroke, then the inner line, and the outline
		// last, so edges are drawn over the fill.
		List<Path2> result = new ArrayList<Path2>();
		{
			Path2 path = new Path2();
			path.extrusionOk = false;
			path.width = 2;
			path.height = 2;
			path.stroke = false;
			path.addCommand(new MoveTo(0, 0));
			path.addCommand(new LineTo(2, 0));
			path.addCommand(new LineTo(1, 2));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		{
			Path2 path = new Path2();
			path.extrusionOk = false;
			path.fill = FillMode.None;
			// A 5x5 grid places the inner line from x 2 to 3 at y 4, which is the middle fifth of
			// the width at four fifths of the height.
			path.width = 5;
			path.height = 5;
			// At four fifths of the height the triangle's sides are at two and three fifths of the
			// width, so the line runs exactly from side to side.
			path.addCommand(new MoveTo(2, 4));
			path.addCommand(new LineTo(3, 4));
			result.add(path);
		}
		{
			Path2 path = new Path2();
			// Only the outline allows extrusion; the fill and the inner line both set it to false.
			path.extrusionOk = true;
			path.fill = FillMode.None;
			path.width = 2;
			path.height = 2;
			path.addCommand(new MoveTo(0, 0));
			path.addCommand(new LineTo(2, 0));
			path.addCommand(new LineTo(1, 2));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		return result;
	}

	@Override
	public final void recompute() {
		// Java evaluates width * 3 before dividing by 4, so the factor never collapses to 3 / 4 in
		// integer arithmetic; width 100 gives 75.
		threeQuarterWidth = width * 3 / 4;
	}
}
