/*
 * Supplies a fixed 24-vertex jagged star outline and a text box for it. getPaths() always returns
 * one closed path whose vertices sit on a 21600 by 21600 grid and never read the computed fields.
 * recompute() scales eight grid values to the current width and height for getTextBox(). The text
 * box reads only those fields, so it is (0, 0, 0, 0) until recompute() has run, and it goes stale
 * if the size changes without another call.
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

/**
 * Fixed starburst outline on a 21600x21600 grid; the path scales it through its own width and
 * height, not through the computed fields.
 */
public class IrregularSeal1Geometry extends Geometry {
	
	 private double x1;
	 private double y1;
	 private double x2;
	 private double y2;
	 private double x3;
	 private double y3;
	 private double x4;
	 private double y4;

	public IrregularSeal1Geometry(){
	}

	@Override
	public final Rect2 getTextBox() {
		// Text box corners are (x3, y3) and (x4, y4); x1, x2, y1 and y2 are computed but not read
		// here.
		int left = (int) x3;
		return new Rect2(left, (int) y3, (int) x4,
				(int) y4);
	}

	@Override
	public final List<Path2> getPaths() {
		// A new list and path are built on every call, so a returned list is never shared with a
		// later call.
		List<Path2> list = new ArrayList<Path2>();
		{
			Path2 p = new Path2();
			// Coordinates below are in this 21600 grid and do not change with the shape size.
			p.width = 21600;
			p.height = 21600;
			// Four vertices reach the grid edges: (14522, 0), (21600, 13290), (8485, 21600) and
			// (0, 8615).
			p.addCommand(new MoveTo (10800,5800));
			p.addCommand(new LineTo (14522,0));
			p.addCommand(new LineTo (14155,5325));
			p.addCommand(new LineTo (18380,4457));
			p.addCommand(new LineTo (16702,7315));
			p.addCommand(new LineTo (21097,8137));
			p.addCommand(new LineTo (17607,10475));
			p.addCommand(new LineTo (21600,13290));
			p.addCommand(new LineTo (16837,12942));
			p.addCommand(new LineTo (18145,18095));
			p.addCommand(new LineTo (14020,14457));
			p.addCommand(new LineTo (13247,19737));
			p.addCommand(new LineTo (10532,14935));
			p.addCommand(new LineTo (8485,21600));
			p.addCommand(new LineTo (7715,15627));
			p.addCommand(new LineTo (4762,17617));
			p.addCommand(new LineTo (5667,13937));
			p.addCommand(new LineTo (135,14587));
			p.addCommand(new LineTo (3722,11775));
			p.addCommand(new LineTo (0,8615));
			p.addCommand(new LineTo (4627,7617));
			p.addCommand(new LineTo (370,2295));
			p.addCommand(new LineTo (7312,6320));
			p.addCommand(new LineTo (8352,2295));
			p.addCommand(new CloseCommand());
			list.add(p);
		}

		return list;
	}

	/**
	 * Only fills the text-box fields; the outline ignores them.
	 */
	@Override
	public final void recompute() {
		// Each field is a grid value scaled to the shape; e.g. width 216 gives x3 = 46.27.
		x3 = width * 4627 / 21600;
		x2 = width * 8485 / 21600;
		x4 = width * 16702 / 21600;
		// x1, y1, x2 and y2 are the scaled coordinates of those edge vertices. x3, y3, x4 and y4
		// reuse inner vertex coordinates such as (4627, 7617) and (5667, 13937). For height 432,
		// y4 = 278.74.
		x1 = width * 14522 / 21600;
		y3 = height * 6320 / 21600;
		y1 = height * 8615 / 21600;
		y4 = height * 13937 / 21600;
		y2 = height * 13290 / 21600;
	}
}
