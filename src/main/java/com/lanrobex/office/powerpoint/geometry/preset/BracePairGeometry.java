/*
 * Builds a pair of curly braces sized by one adjust value, as two Path2 objects that trace the
 * same outline. recompute clamps the adjust and caches every coordinate in fields, and getPaths
 * and getTextBox only read those fields, so recompute has to run after the adjust or the size
 * changes. The first path is the filled region: not stroked, and closed across the top and bottom
 * between the braces. The second is unfilled and strokes only the two braces.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shape with a rounded-corner outline traced twice: once as a filled, unstroked region and once as
 * an unfilled stroke.
 */
public class BracePairGeometry extends Geometry {
	/**
	 * Adjust value in 1/100000 units of the shorter side; recompute clamps it to 0..25000.
	 */
	private double adjust = 8333;

	/**
	 * Radius of every arc. outerInsetX is twice this, and is how far each brace reaches in from
	 * its side.
	 */
	private double inset;
	private double outerInsetX;
	private double innerLeftX;
	private double innerRightX;
	private double midTopY;
	private double midBottomY;
	private double innerBottomY;

	private double textInset;
	private double textRight;
	private double textBottom;

	/**
	 * Stores the value unclamped. The 0..25000 limit applies only to the local copy made in
	 * recompute, so this field can keep an out-of-range value.
	 */
	public BracePairGeometry(double initialAdj) {
		this();
		adjust = initialAdj;
	}

	public BracePairGeometry() {
	}

	/**
	 * A missing adj key keeps 8333. A null map throws NullPointerException at get.
	 */
	public BracePairGeometry(Map<String, Double> avFormulaValues) {
		this();

		Double adj = avFormulaValues.get("adj");
		if (adj != null) {
			adjust = adj;
		}
	}

	/**
	 * Text box is inset on left, top and right by textInset, but the bottom only by the 45-degree
	 * corner offset.
	 */
	@Override
	public final Rect2 getTextBox() {
		// The casts truncate: with the 200 by 100 example the values 32.32, 32.32, 167.68 and
		// 92.68 become 32, 32, 167 and 92.
		return new Rect2((int) textInset, (int) textInset, (int) textRight,
				(int) textBottom);
	}

	/**
	 * Reads the fields set by recompute, so recompute must run after width or height change or the
	 * paths use stale coordinates.
	 */
	@Override
	public final List<Path2> getPaths() {
		List<Path2> pathList = new ArrayList<Path2>();
		Path2 path1 = new Path2();
		path1.extrusionOk = false;
		path1.stroke = false;
		// Reading arc angles as 60000ths of a degree, as in DrawingML, the left brace runs from
		// (outerInsetX, height) to its tip at (0, height / 2) and on to (outerInsetX, 0), with
		// every arc of radius inset.
		path1.addCommand(new MoveTo(outerInsetX, height));
		path1.addCommand(new ArcToCommand(inset, inset, 5400000., 5400000.));

		path1.addCommand(new LineTo(inset, midTopY));

		path1.addCommand(new ArcToCommand(inset, inset, 0., -5400000));
		path1.addCommand(new ArcToCommand(inset, inset, 5400000, -5400000));
		path1.addCommand(new LineTo(inset, inset));
		path1.addCommand(new ArcToCommand(inset, inset, 10800000, 5400000));
		path1.addCommand(new LineTo(innerLeftX, 0));
		path1.addCommand(new ArcToCommand(inset, inset, 16200000, 5400000));

		// The right brace mirrors the left one: it runs from (innerRightX, inset) to its tip at
		// (width, height / 2) and down to (innerLeftX, height).
		path1.addCommand(new LineTo(innerRightX, midBottomY));

		path1.addCommand(new ArcToCommand(inset, inset, 10800000, -5400000));
		path1.addCommand(new ArcToCommand(inset, inset, 16200000, -5400000));
		path1.addCommand(new LineTo(innerRightX, innerBottomY));
		path1.addCommand(new ArcToCommand(inset, inset, 0, 5400000));
		// Closing adds the bottom edge back to (outerInsetX, height), so the fill is one region
		// bounded by both braces.
		path1.addCommand(new CloseCommand());
		pathList.add(path1);

		Path2 path2 = new Path2();
		path2.fill = FillMode.None;
		path2.addCommand(new MoveTo(outerInsetX, height));
		path2.addCommand(new ArcToCommand(inset, inset, 5400000., 5400000.));

		path2.addCommand(new LineTo(inset, midTopY));

		path2.addCommand(new ArcToCommand(inset, inset, 0., -5400000));
		path2.addCommand(new ArcToCommand(inset, inset, 5400000, -5400000));
		path2.addCommand(new LineTo(inset, inset));
		path2.addCommand(new ArcToCommand(inset, inset, 10800000, 5400000));

		// A MoveTo here instead of a LineTo leaves a gap in the stroke at the top edge, while the
		// filled copy stays closed.
		path2.addCommand(new MoveTo(innerLeftX, 0));

		path2.addCommand(new ArcToCommand(inset, inset, 16200000, 5400000));

		path2.addCommand(new LineTo(innerRightX, midBottomY));

		path2.addCommand(new ArcToCommand(inset, inset, 10800000, -5400000));
		path2.addCommand(new ArcToCommand(inset, inset, 16200000,
				-5400000));
		path2.addCommand(new LineTo(innerRightX, innerBottomY));
		path2.addCommand(new ArcToCommand(inset, inset, 0, 5400000));
		// With no CloseCommand the bottom edge is never stroked, so only the two braces appear as
		// lines.
		pathList.add(path2);

		return pathList;
	}

	@Override
	public final void recompute() {
		// Example: adjust 40000 clamps to 25000; on a 200 by 100 box inset is 25 and outerInsetX
		// 50.
		double adj = adjust < 0 ? 0 : ((adjust > 25000) ? 25000 : adjust);
		// At the 25000 cap inset is a quarter of the shorter side. Each half of a brace then still
		// fits in half the height, and at most the two braces meet in the middle.
		inset = adj * (Math.min(width, height)) / 100000.0;

		outerInsetX = adj * (Math.min(width, height)) / 50000.0;
		// With the example, innerLeftX is 150, innerRightX 175, midBottomY 25, midTopY 75 and
		// innerBottomY 75.
		innerLeftX = 0 + width - outerInsetX;
		innerRightX = 0 + width - inset;
		midBottomY = 0 + height / 2 - inset;
		midTopY = 0 + height / 2 + inset;
		innerBottomY = 0 + height - inset;

		// 29289 / 100000 is about 1 - cos(45 degrees)
		double cornerOffset = (29289 * inset) / 100000.0;
		// With inset 25, cornerOffset is about 7.32 and textInset about 32.32.
		textInset = cornerOffset + inset - 0;
		textRight = 0 + width - textInset;
		textBottom = 0 + height - cornerOffset;
	}
}
