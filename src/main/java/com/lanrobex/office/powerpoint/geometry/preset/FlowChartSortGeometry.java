/*
 * Draws a diamond split by a horizontal line as three paths in a 2 by 2 unit space: a fill-only
 * diamond, an unfilled middle line, and an unfilled diamond outline, in that order. recompute()
 * stores the three-quarter values that getTextBox() reads, so it must run after each size change
 * and before getTextBox(). The paths ignore those fields and depend only on the fixed 2 by 2
 * space.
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
 * Preset geometry: a diamond with a horizontal line across its middle.
 *
 */
public class FlowChartSortGeometry extends Geometry {

	/**
	 * Both fields are set only by recompute() and form the bottom-right corner of the text box.
	 */
	private double threeQuarterWidth;
	private double threeQuarterHeight;

	@Override
	public final Rect2 getTextBox() {
		// Text box is the central quarter, the largest axis-aligned rectangle inside the diamond;
		// for 100 by 80, that gives (25, 20, 75, 60).
		return new Rect2((int) (width / 4), (int) (height / 4), (int) threeQuarterWidth, (int) threeQuarterHeight);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<Path2>();
		{
			// The fill is drawn first without stroke, then the middle line, and the outline last,
			// so lines are drawn over the fill.
			Path2 path = new Path2();
			// extrusionOk is set to false on the fill and on the middle line; the last path leaves
			// the flag unset.
			path.extrusionOk = false;
			path.width = 2;
			path.height = 2;
			path.stroke = false;
			// The vertices are the midpoints of the four sides of the 2 by 2 space, in order:
			// left, top, right and bottom.
			path.addCommand(new MoveTo(0, 1));
			path.addCommand(new LineTo(1, 0));
			path.addCommand(new LineTo(2, 1));
			path.addCommand(new LineTo(1, 2));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		{
			// A mid-height line from the left vertex to the right vertex of the diamond.
			Path2 path = new Path2();
			path.extrusionOk = false;
			path.fill = FillMode.None;
			path.width = 2;
			path.height = 2;
			path.addCommand(new MoveTo(0, 1));
			path.addCommand(new LineTo(2, 1));
			result.add(path);
		}
		{
			Path2 path = new Path2();
			// This path repeats the diamond's vertices with fill turned off, so it adds only the
			// outline on top of the other two paths.
			path.fill = FillMode.None;
			path.width = 2;
			path.height = 2;
			path.addCommand(new MoveTo(0, 1));
			path.addCommand(new LineTo(1, 0));
			path.addCommand(new LineTo(2, 1));
			path.addCommand(new LineTo(1, 2));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		return result;
	}

	@Override
	public final void recompute() {
		// Until this runs, both fields stay 0, so getTextBox would report a right and bottom of 0
		// whatever the size.
		threeQuarterWidth = width * 3 / 4;
		threeQuarterHeight = height * 3 / 4;
	}
}
