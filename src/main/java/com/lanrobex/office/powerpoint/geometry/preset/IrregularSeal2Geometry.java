/*
 * Supplies a fixed 28-vertex jagged burst outline and a text box for it. getPaths() builds one
 * closed path on a 21600 by 21600 grid and never reads the computed fields. recompute() scales ten
 * grid values to the current width and height, and getTextBox() reads four of them. Without a
 * recompute() call the box stays at (0, 0, 0, 0).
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
 * Burst outline drawn on a fixed 21600 x 21600 path grid.
 */
public class IrregularSeal2Geometry extends Geometry {
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double y1;
	private double y2;
	private double y3;
	private double y4;
	private double y5;
	private double y6;

	/**
	 * Text box from x3, y5 to x4, y6; the fields are only set by recompute(), so it must run after
	 * width and height change.
	 */
	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) this.x3, (int) this.y5, (int) this.x4,
				(int) this.y6);
	}

	@Override
	public final List<Path2> getPaths() {
		// Each call builds a new list holding one closed path. The vertices (14790, 0), (21600,
		// 6645), (4917, 21600) and (0, 12877) reach the top, right, bottom and left grid edges.
		List<Path2> ps = new ArrayList<Path2>();

		Path2 p = new Path2();
		// Points are on a 21600 grid and scale to the shape's size, so the outline stays fixed
		// whatever the adjust values.
		p.width = 21600;
		p.height = 21600;

		p.addCommand(new MoveTo(11462, 4342));
		p.addCommand(new LineTo(14790, 0));
		p.addCommand(new LineTo(14525, 5777));
		p.addCommand(new LineTo(18007, 3172));
		p.addCommand(new LineTo(16380, 6532));
		p.addCommand(new LineTo(21600, 6645));
		p.addCommand(new LineTo(16985, 9402));
		p.addCommand(new LineTo(18270, 11290));
		p.addCommand(new LineTo(16380, 12310));
		p.addCommand(new LineTo(18877, 15632));
		p.addCommand(new LineTo(14640, 14350));
		p.addCommand(new LineTo(14942, 17370));
		p.addCommand(new LineTo(12180, 15935));
		p.addCommand(new LineTo(11612, 18842));
		p.addCommand(new LineTo(9872, 17370));
		p.addCommand(new LineTo(8700, 19712));
		p.addCommand(new LineTo(7527, 18125));
		p.addCommand(new LineTo(4917, 21600));
		p.addCommand(new LineTo(4805, 18240));
		p.addCommand(new LineTo(1285, 17825));
		p.addCommand(new LineTo(3330, 15370));
		p.addCommand(new LineTo(0, 12877));
		p.addCommand(new LineTo(3935, 11592));
		p.addCommand(new LineTo(1172, 8270));
		p.addCommand(new LineTo(5372, 7817));
		p.addCommand(new LineTo(4502, 3625));
		p.addCommand(new LineTo(8550, 6382));
		p.addCommand(new LineTo(9722, 1887));
		p.addCommand(new CloseCommand());
		ps.add(p);

		return ps;
	}

	@Override
	public final void recompute() {
		// Each field is a path vertex scaled to the shape; for width 2160, x1 = 2160 * 9722 /
		// 21600 = 972.2.
		this.x1 = this.width * 9722 / 21600;
		// x3 and x4 take the x of inner vertices (5372, 7817) and (14640, 14350). y5 and y6 below
		// come from (8550, 6382) and (12180, 15935), so each side of the text box lines up with an
		// inner vertex. For height 2160, y5 = 638.2 and y6 = 1593.5.
		this.x3 = this.width * 5372 / 21600;
		this.x2 = this.width * 11612 / 21600;
		this.x4 = this.width * 14640 / 21600;
		// y1, y2, y3 and y4 are set here but not read by getTextBox(), which uses only x3, y5, x4 and
		// y6.
		this.y1 = this.height * 1887 / 21600;
		this.y5 = this.height * 6382 / 21600;
		// y2 and y4 are the y of the left and right edge vertices, (0, 12877) and (21600, 6645).
		// x2 and y3 come from the single vertex (11612, 18842).
		this.y2 = this.height * 12877 / 21600;
		this.y3 = this.height * 18842 / 21600;
		this.y6 = this.height * 15935 / 21600;
		this.y4 = this.height * 6645 / 21600;
	}
}
