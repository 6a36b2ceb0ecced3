/*
 * Describes a shape with a square left end and a half-ellipse right end. recompute places the text
 * box where the arc is at 45 degrees, and getPaths uses width and height directly.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

public class FlowChartDelayGeometry extends Geometry {
	private double rightX, topY, bottomY;

	@Override
	public final Rect2 getTextBox() {
		// The text box starts at the left edge. For 200 x 100, topY is about 14.64 and bottomY
		// about 85.36, which truncate to 14 and 85.
		return new Rect2(0, (int) topY, (int) rightX, (int) bottomY);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<>();
		{
			Path2 path1 = new Path2();
			path1.addCommand(new MoveTo(0, 0));
			path1.addCommand(new LineTo(width / 2, 0));
			// Half-turn arc from the top centre down to the bottom centre, bulging to the right
			// edge.
			path1.addCommand(new ArcToCommand(width / 2, height / 2, 270 * 60000, 180 * 60000));
			// The bottom edge returns to the left, then close draws the left side.
			path1.addCommand(new LineTo(0, height));
			path1.addCommand(new CloseCommand());
			result.add(path1);
		}
		return result;
	}

	@Override
	public final void recompute() {
		// Text box starts at x 0 and ends where the arc crosses 45 degrees; with width 200 rightX
		// is about 170.7.
		double pt2 = width / 2 * Math.cos(Math.toRadians(45));
		double pt3 = height / 2 * Math.sin(Math.toRadians(45));
		rightX = width / 2 + pt2 - 0;
		topY = height / 2 + 0 - pt3;
		bottomY = height / 2 + pt3 - 0;
	}
}
