/*
 * Builds a four-way arrow outline in a 21600-unit square: a central square with a narrow arm and a
 * head on each side. onPositionSet turns four adjustments into four coordinates plus their mirrors
 * across the centre. toPathData walks those coordinates in one fixed order into a single closed
 * path. It must be called after onPositionSet, since the fields start at 0.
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

public class CrossShape extends PathBuilder {
	
	
	/**
	 * With these defaults the central square spans 5400 to 16200, and each head is 2700 deep with
	 * its base running from 8100 to 13500. The arms run between 9450 and 12150.
	 */
	private double adjustment1 = 5400.0d;
	private double adjustment2 = 8100.0d;
	private double adjustment3 = 2700.0d;
	private double adjustment4 = 9450.0d;

	private double yTop;
	private double xLeft;
	private double yBand1;
	private double xBand1;
	private double xInner1;
	
	private double yInner1;
	private double xBand2;
	private double yBand2;

	public CrossShape() {
	}
	
	public CrossShape(double adjustment1, double adjustment2, double adjustment3, double adjustment4) {
		this();
		this.adjustment1 = adjustment1;
		this.adjustment2 = adjustment2;
		this.adjustment3 = adjustment3;
		this.adjustment4 = adjustment4;
	}
	
	public CrossShape(Map<String, Double> adjustmentMap) {
		// Missing keys leave the defaults in place, and a null map fails with
		// NullPointerException.
		this();
		// @formatter:off
		Double a1 = adjustmentMap.get("adj1"); if (a1!=null) this.adjustment1 = a1;
		Double a2 = adjustmentMap.get("adj2"); if (a2!=null) this.adjustment2 = a2;
		Double a3 = adjustmentMap.get("adj3"); if (a3!=null) this.adjustment3 = a3;
		Double a4 = adjustmentMap.get("adj4"); if (a4!=null) this.adjustment4 = a4;
		// @formatter:on
	}
	
	@Override
	public final List<ShapePath> toPathData() {

		List<ShapePath> paths = new ArrayList<ShapePath>();

		ShapePath shapePath = new ShapePath();
		shapePath.width = 21600d;
		shapePath.height = 21600d;

		// With defaults the path starts at the central square's top-left corner (5400,5400) and
		// climbs the top arm to its head. It then visits the right, bottom and left heads in turn,
		// with the x and y roles of each value swapped for the side arms.
		shapePath.addCommand(new MoveTo(yTop, yTop));
		shapePath.addCommand(new LineTo(xBand1, yTop));
		shapePath.addCommand(new LineTo(xBand1, yBand1));
		shapePath.addCommand(new LineTo(xLeft, yBand1));
		shapePath.addCommand(new LineTo(10800.0d, 0));
		shapePath.addCommand(new LineTo(xInner1, yBand1));
		
		shapePath.addCommand(new LineTo(yInner1, yBand1));
		shapePath.addCommand(new LineTo(yInner1, yTop));
		shapePath.addCommand(new LineTo(xBand2, yTop));
		shapePath.addCommand(new LineTo(xBand2, xBand1));
		shapePath.addCommand(new LineTo(yBand2, xBand1));
		shapePath.addCommand(new LineTo(yBand2, xLeft));
		shapePath.addCommand(new LineTo(21600.0d, 10800.0d));
		
		shapePath.addCommand(new LineTo( yBand2, xInner1));
		shapePath.addCommand(new LineTo(yBand2, yInner1));
		shapePath.addCommand(new LineTo(xBand2, yInner1));
		shapePath.addCommand(new LineTo(xBand2, xBand2));
		shapePath.addCommand(new LineTo(yInner1, xBand2));
		shapePath.addCommand(new LineTo(yInner1, yBand2));
		shapePath.addCommand(new LineTo(xInner1, yBand2));
		shapePath.addCommand(new LineTo(10800.0d, 21600.0d));
		shapePath.addCommand(new LineTo(xLeft, yBand2));
		shapePath.addCommand(new LineTo(xBand1, yBand2));
		shapePath.addCommand(new LineTo(xBand1, xBand2));
		shapePath.addCommand(new LineTo(yTop, xBand2));
		
		shapePath.addCommand(new LineTo(yTop, yInner1));
		
		shapePath.addCommand(new LineTo(yBand1, yInner1));
		shapePath.addCommand(new LineTo(yBand1, xInner1));
		shapePath.addCommand(new LineTo(0.0d, 10800.0d));
		shapePath.addCommand(new LineTo(yBand1, xLeft));
		shapePath.addCommand(new LineTo(yBand1, xBand1));
		shapePath.addCommand(new LineTo(yTop, xBand1));
		
		shapePath.addCommand(new CloseCommand());

		paths.add(shapePath);
		return paths;
	}
	
	@Override
	protected final void onPositionSet() {

		double adj1 = adjustment1;
		double adj2 = adjustment2;
		double adj3 = adjustment3;
		double adj4 = adjustment4;
		
		yTop = adj1;
		xLeft = adj2;
		
		yBand1 = adj3;
		xBand1 = adj4;
		
		// The values past the centre mirror the first ones, so the defaults give 21600 - 8100 =
		// 13500 and 21600 - 9450 = 12150. An adj4 above 10800 makes the arm edges cross.
		xInner1 = 21600.0d - adj2;
		yInner1 = 21600.0d - adj4;
		
		xBand2 = 21600.0d - adj1;
		yBand2 = 21600.0d - adj3;

	}
}
