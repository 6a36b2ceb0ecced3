/*
 * Builds a rectangle with its top-right corner cut off by a straight slant. The size of the cut
 * comes from adj and the shorter side. recompute() clamps adj and caches the cut size, the point
 * where the top edge ends, and two text box coordinates. getPaths() and getTextBox() read only
 * those fields plus width and height. insetY serves both as the slant's drop down the right edge
 * and, through topX, as its run back along the top.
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

public class Snip1RectGeometry extends Geometry {

	// /////////////////////////////////////////////////////////////////////////////
	// Initial values.
	private double adj = 16667;// 0 <= adj <= 50000

	// /////////////////////////////////////////////////////////////////////////
	// Auto-calculated states.
	private double topX, insetY, textCenterX, textRight;

	// //////////////////////////////////////////////////////////////////////
	// Life cycle.
	// //////////////////////////////////////////////////////////////////////
	public Snip1RectGeometry(double adj) {
		this();
		this.adj = adj;
	}

	public Snip1RectGeometry() {

	}

	public Snip1RectGeometry(Map<String, Double> adjustments) {
		this();
		// A missing or null "adj" keeps the default 16667.
		Double adj_temp = adjustments.get("adj");
		if (adj_temp != null) {
			adj = adj_temp;
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// Geometry
	// ////////////////////////////////////////////////////////////////////////////////
	@Override
	public final Rect2 getTextBox() {
		return new Rect2(0, (int) textRight, (int) textCenterX, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();

		Path2 p2 = new Path2();
		// Starts at the top-left corner; with a zero cut, topX equals width and insetY is 0, so
		// the slant shrinks to a point.
		p2.addCommand(new MoveTo(0, 0));
		// Only the top-right corner is slanted; the other three sides stay square.
		p2.addCommand(new LineTo(topX, 0));
		p2.addCommand(new LineTo(width, insetY));
		p2.addCommand(new LineTo(width, height));
		p2.addCommand(new LineTo(0, height));
		p2.addCommand(new CloseCommand());
		paths.add(p2);

		return paths;
	}

	@Override
	public final void recompute() {
		double adj_clamp = this.adj;
		// Clamping to 50000 keeps the cut at most half the shorter side, so topX never falls below
		// half the width.
		if (adj_clamp < 0) adj_clamp = 0;
		if (adj_clamp > 50000) adj_clamp = 50000;

		// Cut size from adj, scaled by the shorter side: adj 16667 on 600x300 gives 50.0.
		insetY = adj_clamp * Math.min(width, height) / 100000.0;
		topX = width + 0 /* logical_width */- insetY;
		// Half the cut size is used as the top of the text box.
		textRight = insetY * 1 / 2.0;
		// Midway between the start of the slanted edge and the right edge; with topX 550 on a
		// width of 600 this is 575.
		textCenterX = (topX + width) / 2.0;
	}
}
