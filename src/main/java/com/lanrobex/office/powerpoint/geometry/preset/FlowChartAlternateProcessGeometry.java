/*
 * Describes a rounded rectangle whose corner radius is a sixth of the shorter side. recompute
 * stores where the straight edges end and a text inset. getPaths joins four straight edges with
 * quarter arcs, and getTextBox reads the inset fields.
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

/**
 * <p>
 * Represents a rectangle with rounded corners whose radius is a sixth of the
 * shorter side.
 *
 */
public class FlowChartAlternateProcessGeometry extends Geometry {
	/**
	 * Inset of the text box is the corner radius times 0.29289, roughly 1 minus cos 45 degrees, so
	 * it sits where the corner arc bends.
	 */
	private double insetX, insetBottomY, outerRightX, outerBottomY, insetRightX;

	@Override
	public final Rect2 getTextBox() {
		// Left and top both use insetX, since the inset is the same on every side. A 600 x 300 box
		// gives a radius of 50, an inset of about 14.64 and a text box of 14, 14, 585, 285.
		return new Rect2((int) insetX, (int) insetX, (int) insetRightX, (int) insetBottomY);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<>();
		{
			// Main border
			Path2 path1 = new Path2();
			// The corner radius is a sixth of the shorter side; a 600 by 300 box gives a radius of
			// 50.
			path1.addCommand(new MoveTo(0, Math.min(width, height) / 6));
			// Arc angles are in sixtieths of a thousandth of a degree, so 90 * 60000 is a quarter
			// turn; the four arcs trace the corners clockwise from top left.
			path1.addCommand(new ArcToCommand(Math.min(width, height) / 6, Math.min(width, height) / 6, 180 * 60000,
					90 * 60000));
			path1.addCommand(new LineTo(outerRightX, 0));
			path1.addCommand(new ArcToCommand(Math.min(width, height) / 6, Math.min(width, height) / 6, 270 * 60000,
					90 * 60000));
			path1.addCommand(new LineTo(width, outerBottomY));
			path1.addCommand(new ArcToCommand(Math.min(width, height) / 6, Math.min(width, height) / 6, 0 * 60000,
					90 * 60000));
			// The bottom edge stops one radius from the left, so the last arc lands at 0, height
			// minus radius; close then draws the left edge back up to the start.
			path1.addCommand(new LineTo(Math.min(width, height) / 6, height));
			path1.addCommand(new ArcToCommand(Math.min(width, height) / 6, Math.min(width, height) / 6, 90 * 60000,
					90 * 60000));
			path1.addCommand(new CloseCommand());
			result.add(path1);
		}

		return result;
	}

	@Override
	public final void recompute() {
		// Straight edges stop one radius short of each side so the arcs meet them exactly.
		outerRightX = width + 0 - Math.min(width, height) / 6;
		// For 600 x 300, outerRightX is 550 and outerBottomY is 250.
		outerBottomY = height + 0 - Math.min(width, height) / 6;
		insetX = Math.min(width, height) / 6 * 29289 / 100000;
		insetRightX = width + 0 - insetX;
		insetBottomY = height + 0 - insetX;
	}
}
