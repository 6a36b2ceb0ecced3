/*
 * Builds an arrow outline with an upward head and two side heads in a 21600-unit square; the side
 * tips sit at (0, yMid) and (21600, yMid). onPositionSet derives every coordinate from three
 * adjustments, and toPathData joins them in one fixed order into a single closed path. toPathData
 * therefore depends on onPositionSet having run first, because until then each derived field is 0.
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

public class BentShape extends PathBuilder {
	
	private double adjustment1 = 6480.0d;
	private double adjustment2 = 8640.0d;
	private double adjustment3 = 6171.0d;
	
	private double xLeft;
	private double xInner;
	private double yTop;
	
	private double xStem;	
	private double yStem;
	private double xHead;
	private double yHead;
		
	private double xRight;
	private double yBase;
	private double yInner;
	private double yMid;


	public BentShape() {
	}
	
	public BentShape(double adjustment1, double adjustment2, double adjustment3) {
		this();
		this.adjustment1 = adjustment1;
		this.adjustment2 = adjustment2;
		this.adjustment3 = adjustment3;
	}
	
	public BentShape(Map<String, Double> adjustmentMap) {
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

		// With defaults the path visits (10800,0), (6480,6171), (8640,6171) and (8640,12342.86),
		// then drops to the left tip at (0,15428.57). It runs along the bottom bar at y 18514.29,
		// reaches the right tip at (21600,15428.57), and climbs back to close at the top.
		shapePath.addCommand(new MoveTo(10800.0d, 0));
		shapePath.addCommand(new LineTo(xLeft, yTop));
		shapePath.addCommand(new LineTo(xInner, yTop));
		shapePath.addCommand(new LineTo(xInner, yBase));
		shapePath.addCommand(new LineTo(xRight, yBase));
		shapePath.addCommand(new LineTo(xRight, yInner));
		shapePath.addCommand(new LineTo(0, yMid));
		
		shapePath.addCommand(new LineTo( xRight, 21600.0d));
		shapePath.addCommand(new LineTo(xRight, yHead));
		shapePath.addCommand(new LineTo(xHead, yHead));
		shapePath.addCommand(new LineTo(xHead, 21600.0d));
		shapePath.addCommand(new LineTo(21600.0d, yMid));
		shapePath.addCommand(new LineTo(xHead, yInner));
		
		shapePath.addCommand(new LineTo(xHead, yBase));
		shapePath.addCommand(new LineTo(yStem, yBase));
		shapePath.addCommand(new LineTo(yStem, yTop));
		shapePath.addCommand(new LineTo(xStem, yTop));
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
		xInner = adj2;
		yTop = adj3;
		
		xStem = 21600.0 - adj1;
		yStem = 21600.0 - adj2;	
		// The side-head values are stretched by 21600 / xStem, so they grow as adj1 grows; the
		// defaults give yInner 9257.14, yBase 12342.86 and yMid 15428.57. When adj1 is 21600,
		// xStem is 0 and these divisions produce infinite or NaN coordinates.
		yInner = xLeft * 21600.0 / xStem;
		yBase = xInner * 21600.0 / xStem;
		xRight = yTop * xStem / 21600.0;
		yMid = 10800.0 * 21600.0 / xStem;
			
		yHead = yStem * 21600.0 / xStem;
		xHead = 21600.0 - xRight;

	}
}
