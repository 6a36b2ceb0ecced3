/*
 * Supplies a wavy-edged outline and a text rectangle for the current width and height. recompute()
 * derives height fractions that getTextBox() reads, so it must run after every size change and
 * before getTextBox(). getPaths() does not depend on it: its single closed path is drawn in a 20
 * by 20 unit space, set through path.width and path.height.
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

/**
 * Preset geometry: a shape with wavy top and bottom edges.
 *
 */
public class FlowChartPunchedTapeGeometry extends Geometry {

	/**
	 * Computed in recompute() but not read by getTextBox() or getPaths().
	 */
	private double nineTenthsHeight;
	private double fourFifthsHeight;

	@Override
	public final Rect2 getTextBox() {
		// Text box spans from one fifth to four fifths of the height, which keeps it clear of the
		// wave troughs; for a height of 100, that is 20 to 80.
		return new Rect2(0, (int) (height / 5), (int) width, (int) (fourFifthsHeight));
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<Path2>();
		{
			Path2 path = new Path2();
			// In this 20 by 20 space, each arc's 5 by 2 radii are a quarter of the width and a
			// tenth of the height, so two arcs span one full edge.
			path.width = 20;
			path.height = 20;
			path.addCommand(new MoveTo(0, 2));
			// Each pair of half-ellipse arcs, 5 by 2 units, turns in opposite directions to form
			// one wave crest and trough along an edge.
			path.addCommand(new ArcToCommand(5, 2, 10800000, -10800000));
			path.addCommand(new ArcToCommand(5, 2, 10800000, 10800000));
			// The right side drops straight from the end of the top wave at (20, 2) to y 18, two
			// units above the bottom. The bottom arcs then run back to x 0, and CloseCommand
			// returns to (0, 2).
			path.addCommand(new LineTo(20, 18));
			path.addCommand(new ArcToCommand(5, 2, 0, -10800000));
			path.addCommand(new ArcToCommand(5, 2, 0, 10800000));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		return result;
	}

	@Override
	public final void recompute() {
		nineTenthsHeight = height * 9 / 10;
		// For a height of 100 these are 90 and 80; only fourFifthsHeight is read afterwards.
		fourFifthsHeight = height * 4 / 5;
	}
}
