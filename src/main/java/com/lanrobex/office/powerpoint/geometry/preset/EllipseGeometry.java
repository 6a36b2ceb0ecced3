/*
 * Describes a plain ellipse filling the width and height as one closed path of four 90-degree
 * arcs, along with a text box inscribed in it. recompute fills the four box fields that getTextBox
 * reads, so it has to run after the size changes.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

public class EllipseGeometry extends Geometry {
	private double leftX, rightX, topY, bottomY;

	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) leftX, (int) topY, (int) rightX, (int) bottomY);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<>();
		{
			Path2 path1 = new Path2();
			// Starts at the middle of the left edge, where the 180-degree arc begins, so each
			// following arc continues from the previous end point.
			path1.addCommand(new MoveTo(0, height / 2));
			// Angles are in 60000ths of a degree, so 180 * 60000 means 180 degrees.
			path1.addCommand(new ArcToCommand(width / 2, height / 2, 180 * 60000, 90 * 60000));
			path1.addCommand(new ArcToCommand(width / 2, height / 2, 270 * 60000, 90 * 60000));
			path1.addCommand(new ArcToCommand(width / 2, height / 2, 0 * 60000, 90 * 60000));
			path1.addCommand(new ArcToCommand(width / 2, height / 2, 90 * 60000, 90 * 60000));
			path1.addCommand(new CloseCommand());
			result.add(path1);
		}
		return result;
	}

	@Override
	public final void recompute() {
		// Cosine and sine of 45 degrees place the box corners on the ellipse; a 100 by 100 ellipse
		// gives about 14.64 to 85.36 on both axes.
		double pt2 = width / 2 * Math.cos(Math.toRadians(45));
		double pt31 = height / 2 * Math.sin(Math.toRadians(45));
		leftX = width / 2 + 0 - pt2;
		rightX = width / 2 + pt2 - 0;
		topY = height / 2 + 0 - pt31;
		bottomY = height / 2 + pt31 - 0;
	}
}
