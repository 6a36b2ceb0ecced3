/*
 * Builds an outline with an upward head and a leftward head joined by an L-shaped shaft, mirrored
 * across the square's diagonal, in a 21600-unit square. onPositionSet fills the five coordinates
 * that toPathData reads into a single closed path, so onPositionSet must be called first.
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

public class ChevronShape extends PathBuilder {
	
	
	private double adjustment1 = 9257d;
	private double adjustment2 = 18514d;
	private double adjustment3 = 6171d;
	
	private double xStart;
	private double xEnd;
	private double yStart;
	
	private double xMid;
	private double yEnd;

	public ChevronShape() {
	}

	public ChevronShape(double adjustment1, double adjustment2, double adjustment3) {
		this();
		this.adjustment1 = adjustment1;
		this.adjustment2 = adjustment2;
		this.adjustment3 = adjustment3;
	}
	
	public ChevronShape(Map<String, Double> adjustmentMap) {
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
		
		// With defaults the outline visits (15428.5,0), (9257,6171), (12343,6171), (12343,12343),
		// (6171,12343), (6171,9257) and the left tip (0,15428.5). It then continues through
		// (6171,21600), (6171,18514), (18514,18514), (18514,6171) and (21600,6171) before closing.
		shapePath.addCommand(new MoveTo(xMid, 0));
		shapePath.addCommand(new LineTo(xStart, yEnd));
		shapePath.addCommand(new LineTo(yStart, yEnd));
		shapePath.addCommand(new LineTo(yStart, yStart));
		shapePath.addCommand(new LineTo(yEnd, yStart));
		shapePath.addCommand(new LineTo(yEnd, xStart));
		shapePath.addCommand(new LineTo(0, xMid));
		
		shapePath.addCommand(new LineTo( yEnd, 21600.0d));
		shapePath.addCommand(new LineTo(yEnd, xEnd));
		shapePath.addCommand(new LineTo(xEnd, xEnd));
		shapePath.addCommand(new LineTo(xEnd, yEnd));
		shapePath.addCommand(new LineTo(21600.0d, yEnd));
		
		shapePath.addCommand(new CloseCommand());

		paths.add(shapePath);
		return paths;
	}
	
	@Override
	protected final void onPositionSet() {

		double adj1 = adjustment1;
		double adj2 = adjustment2;
		double adj3 = adjustment3;
		

		xStart = adj1;
		xEnd = adj2;
		yEnd = adj3;
		
		// The tip lies midway between xStart and the right edge, so the defaults give 10800 +
		// 9257/2 = 15428.5.
		xMid = 10800.0d + adj1 * (1/2d);
		// The shaft width is adj2 - adj1, so the inner corner sits that far in from 21600: 21600 +
		// 9257 - 18514 = 12343.
		yStart = (21600.0 + adj1) - adj2; 
		
	}
}
