/*
 * Builds a beveled, scroll-like box as three stacked paths that are drawn in order: a base fill, a
 * darker shaded fill and an unfilled outline. onPositionSet turns the clamped adj and the current
 * x and y into an inset and a set of edge coordinates, all stored in fields. toPathData only reads
 * those fields, so onPositionSet must run after every size change and before toPathData. Until it
 * runs, every coordinate is 0 and the paths collapse to a point.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Beveled rectangle drawn as three paths: a base fill, a DarkenLess shading fill, and an unfilled
 * stroked outline, all using the insets computed in onPositionSet.
 */
public class HorizontalScrollShape extends PathNode
{
	/**
	 * Clamped to 0..25000, so the inset is at most a quarter of the shorter side.
	 */
	private double adj = 12500;

	/**
	 * Cached geometry written only by onPositionSet. The names describe where each value sits, and
	 * each is some multiple of inset measured from an edge.
	 */
	private double inset, halfInset, quarterInset;
	private double rightX, innerLeftX;
	private double innerRightY;
	private double innerTopY, bottomY, innerBottomY;
	private double innerBottomX;

	/**
	 * The value is stored as given, and clamping to 0..25000 happens later in onPositionSet, so an
	 * out-of-range argument is accepted here without error.
	 */
	public HorizontalScrollShape(double adj) {
		this();
		this.adj = adj;
	}

	public HorizontalScrollShape() {
	}
	
	/**
	 * Only the "adj" key is read, and a missing key keeps 12500. A null map throws
	 * NullPointerException at get.
	 */
	public HorizontalScrollShape(Map<String, Double> adjVal2) {
		this();
		Double adj = adjVal2.get("adj"); //$NON-NLS-1$
		if (adj != null)
			this.adj = adj;
	}

	@Override
	public final List<ShapePath> toPathData() {
		// The list order is the draw order, so the outline in path2 ends up on top of both fills.
		final List<ShapePath> result = new ArrayList<ShapePath>();

		final ShapePath path0 = new ShapePath();
		path0.extrusionOk = false;
		// The fill paths are not stroked so only path2 draws the outline lines.
		path0.stroke = false;

		// Starts on the right edge (x is the width), halfInset down from the top, where the rolled
		// top edge begins.
		path0.addCommand(new MoveTo(x, halfInset));
		// Arc angles are in 60000ths of a degree: 5400000 is 90 degrees, 10800000 is 180, 16200000
		// is 270; negative sweeps go the other way.
		path0.addCommand(new ArcToCommand(halfInset, halfInset, 0, 5400000));
		path0.addCommand(new LineTo(rightX, halfInset));
		path0.addCommand(new ArcToCommand(quarterInset, quarterInset, 0,
				10800000));
		// Steps back along the inset line to halfInset before the top-left curl turns down.
		path0.addCommand(new LineTo(innerLeftX, inset));
		path0.addCommand(new LineTo(halfInset, inset));
		path0.addCommand(new ArcToCommand(halfInset, halfInset, 16200000,
				-5400000));
		path0.addCommand(new LineTo(0, innerBottomY));
		path0.addCommand(new ArcToCommand(halfInset, halfInset, 10800000,
				-10800000));
		path0.addCommand(new LineTo(inset, bottomY));
		path0.addCommand(new LineTo(rightX, bottomY));
		path0.addCommand(new ArcToCommand(halfInset, halfInset, 5400000,
				-5400000));
		path0.addCommand(new CloseCommand());

		// A second subpath in the same fill; it is repeated in path1 so that region also receives
		// the darker shading.
		path0.addCommand(new MoveTo(halfInset, innerRightY));
		path0.addCommand(new ArcToCommand(halfInset, halfInset, 5400000,
				-5400000));
		path0.addCommand(new ArcToCommand(quarterInset, quarterInset, 0,
				-10800000));
		path0.addCommand(new CloseCommand());

		// path0 holds both subpaths, so the small curl region at the left gets the base fill
		// before path1 darkens it.
		result.add(path0);

		final ShapePath path1 = new ShapePath();
		path1.extrusionOk = false;
		// DarkenLess shades the bevel faces drawn in this path relative to the base fill.
		path1.fill = ShapePath.FillMode.DarkenLess;
		path1.stroke = false;

		path1.addCommand(new MoveTo(halfInset, innerRightY));
		path1.addCommand(new ArcToCommand(halfInset, halfInset, 5400000,
				-5400000));
		path1.addCommand(new ArcToCommand(quarterInset, quarterInset, 0,
				-10800000));
		path1.addCommand(new CloseCommand());

		// Second shaded subpath at the top-right curl. Its first arc sweeps -16200000, which is
		// three quarter turns.
		path1.addCommand(new MoveTo(rightX, inset));
		path1.addCommand(new ArcToCommand(halfInset, halfInset, 5400000,
				-16200000));
		path1.addCommand(new ArcToCommand(quarterInset, quarterInset, 10800000,
				-10800000));
		path1.addCommand(new CloseCommand());

		result.add(path1);

		final ShapePath path2 = new ShapePath();
		path2.extrusionOk = false;
		// path2 only strokes; FillMode.None keeps it from covering the two fills beneath it.
		path2.fill = ShapePath.FillMode.None;

		// Outline of the main body, traced to match path0's outer edge but with positive sweeps,
		// so it runs the other way round.
		path2.addCommand(new MoveTo(0, innerTopY));
		path2.addCommand(new ArcToCommand(halfInset, halfInset, 10800000,
				5400000));
		path2.addCommand(new LineTo(innerLeftX, inset));
		path2.addCommand(new LineTo(innerLeftX, halfInset));
		path2.addCommand(new ArcToCommand(halfInset, halfInset, 10800000,
				10800000));
		path2.addCommand(new LineTo(x, innerBottomX));
		path2.addCommand(new ArcToCommand(halfInset, halfInset, 0, 5400000));
		path2.addCommand(new LineTo(inset, bottomY));
		path2.addCommand(new LineTo(inset, innerBottomY));
		path2.addCommand(new ArcToCommand(halfInset, halfInset, 0, 10800000));

		// Only this first subpath is closed, which joins the last arc back to (0, innerTopY).
		path2.addCommand(new CloseCommand());

		// These subpaths start with MoveTo and have no CloseCommand, so they are drawn as open
		// strokes.
		path2.addCommand(new MoveTo(innerLeftX, inset));
		path2.addCommand(new LineTo(rightX, inset));
		path2.addCommand(new ArcToCommand(halfInset, halfInset, 5400000,
				-5400000));

		path2.addCommand(new MoveTo(rightX, inset));
		path2.addCommand(new LineTo(rightX, halfInset));
		path2.addCommand(new ArcToCommand(quarterInset, quarterInset, 0,
				10800000));

		path2.addCommand(new MoveTo(halfInset, innerRightY));
		path2.addCommand(new LineTo(halfInset, innerTopY));
		path2.addCommand(new ArcToCommand(quarterInset, quarterInset, 10800000,
				10800000));

		// No MoveTo comes before this arc, so it continues from where the previous arc ended and
		// extends the subpath that starts at (halfInset, innerRightY).
		path2.addCommand(new ArcToCommand(halfInset, halfInset, 0, 10800000));

		path2.addCommand(new MoveTo(inset, innerTopY));
		path2.addCommand(new LineTo(inset, bottomY));

		result.add(path2);
		return result;
	}

	@Override
	public final void onPositionSet() {
		final double a;
		/*
		 * Clamped between 0 and 25000.
		 */
		if (adj < 0.0) {
			a = 0;
		} else if (adj > 25000) {
			a = 25000;
		} else {
			a = adj;
		}
		// With a shorter side of 100 and the default 12500, inset is 12.5, halfInset 6.25 and
		// quarterInset 3.125.
		inset = Math.min(x, y) * a / 100000;
		halfInset = inset * 1 / 2;
		quarterInset = inset * 1 / 4;

		// These y values are 1.5 and 2 insets down from the top. With x = 300 and y = 200 at the
		// default, inset is 25, so innerTopY is 37.5 and innerRightY is 50.
		innerTopY = 0 + halfInset + inset - 0;
		innerRightY = 0 + inset + inset - 0;

		// These are measured up from the bottom edge. With y = 200 and inset 25, bottomY is 175
		// and innerBottomY is 187.5.
		bottomY = y + 0 - inset;
		innerBottomY = y + 0 - halfInset;
		// Derived from bottomY (a vertical value) but used as an x coordinate in path2.
		innerBottomX = bottomY + 0 - halfInset;

		// These are measured in from the right edge. With x = 300 and inset 25, innerLeftX is 275
		// and rightX is 287.5.
		innerLeftX = 0 + x + 0 - inset;
		rightX = 0 + x + 0 - halfInset;
	}
}
