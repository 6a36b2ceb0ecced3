/*
 * Builds a four-headed arrow outline in a 21600-unit square, with its tips at the middle of each
 * edge, from three adjustment values. The constructors only store the adjustments. onPositionSet
 * turns them into six coordinates, and toPathData reads those coordinates into a single closed
 * path. toPathData therefore has to run after onPositionSet, because until then every derived
 * field is still 0. The outline is symmetric, so each offset is reused as both an x and a y value.
 */
package com.lanrobex.office.word.geometry.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathBuilder;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArrowShape extends PathBuilder {
	
	/**
	 * With these defaults the head bases end at 6480 and 15120, the stem edges lie at 8640 and
	 * 12960, and the head base lines sit 4320 in from each edge.
	 */
	private double adjustment1 = 6480.0d;
	private double adjustment2 = 8640.0d;
	private double adjustment3 = 4320.0d;
	
	private double xLeft;
	private double xStem;
	private double yStem;
	
	private double xHeadInner;
	private double yHeadInner;
	private double yBottom;

	public ArrowShape() {
	}
	
	public ArrowShape(double adjustment1, double adjustment2, double adjustment3) {
		this();
		this.adjustment1 = adjustment1;
		this.adjustment2 = adjustment2;
		this.adjustment3 = adjustment3;
	}
	
	public ArrowShape(Map<String, Double> adjustmentMap) {
		// Keys missing from the map keep the field defaults, and a null map throws
		// NullPointerException on the first get.
		this();
		// @formatter:off
		Double a1 = adjustmentMap.get("adj1"); if (a1!=null) this.adjustment1 = a1;
		Double a2 = adjustmentMap.get("adj2"); if (a2!=null) this.adjustment2 = a2;
		Double a3 = adjustmentMap.get("adj3"); if (a3!=null) this.adjustment3 = a3;
		// @formatter:on
	}
	
	@Override
	public final List<ShapePath> toPathData() {

		List<ShapePath> paths = new ArrayList<ShapePath>();

		ShapePath shapePath = new ShapePath();
		shapePath.width = 21600d;
		shapePath.height = 21600d;

		// Traced with defaults, the outline starts at the top tip (10800,0) and goes to the head
		// corner (6480,4320). It then turns in to the stem at (8640,4320) and (8640,8640). After
		// that it swaps x and y to reach the left head, so each arm is the top arm mirrored.
		shapePath.addCommand(new MoveTo(10800.0d, 0));
		shapePath.addCommand(new LineTo(xLeft, yStem));
		shapePath.addCommand(new LineTo(xStem, yStem));
		shapePath.addCommand(new LineTo(xStem, xStem));
		shapePath.addCommand(new LineTo(yStem, xStem));
		shapePath.addCommand(new LineTo(yStem, xLeft));
		shapePath.addCommand(new LineTo(0, 10800.0d));
		
		shapePath.addCommand(new LineTo( yStem, xHeadInner));
		shapePath.addCommand(new LineTo(yStem, yHeadInner));
		shapePath.addCommand(new LineTo(xStem, yHeadInner));
		shapePath.addCommand(new LineTo(xStem, yBottom));
		shapePath.addCommand(new LineTo(xLeft, yBottom));
		shapePath.addCommand(new LineTo(10800.0d, 21600.0d));
		
		shapePath.addCommand(new LineTo(xHeadInner, yBottom));
		shapePath.addCommand(new LineTo(yHeadInner, yBottom));
		shapePath.addCommand(new LineTo(yHeadInner, yHeadInner));
		shapePath.addCommand(new LineTo(yBottom, yHeadInner));
		shapePath.addCommand(new LineTo(yBottom, xHeadInner));
		shapePath.addCommand(new LineTo(21600.0d, 10800.0d));
		shapePath.addCommand(new LineTo(yBottom, xLeft));
		
		shapePath.addCommand(new LineTo(yBottom, xStem));
		shapePath.addCommand(new LineTo(yHeadInner, xStem));
		shapePath.addCommand(new LineTo(yHeadInner, yStem));
		shapePath.addCommand(new LineTo(xHeadInner, yStem));
		shapePath.addCommand(new CloseCommand());

		paths.add(shapePath);
		return paths;
	}
	
	@Override
	protected final void onPositionSet() {

		double adj1 = adjustment1;
		double adj2 = adjustment2;
		double adj3 = adjustment3;

		xLeft = adj1;
		xStem = adj2;
		yStem = adj3;
		
		// Each offset is mirrored across the centre, which gives 15120, 12960 and 17280 with the
		// defaults.
		xHeadInner = 21600.0 - adj1;
		yHeadInner = 21600.0 - adj2;
		yBottom = 21600.0 - adj3;	
		
	}
}
