/*
 * Builds one closed outline from five adjustments, each given positionally, read from a map keyed
 * "adj1" to "adj5", or left at its default. onPositionSet clamps the adjustments against each
 * other and against the inherited x and y, then stores the resulting coordinates in fields.
 * toPathData only reads those fields, so onPositionSet has to run after x or y changes and before
 * the path is requested; otherwise the path is built from zeros or stale values.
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

public class CurvedRibbon extends PathNode {

	private double rightEdgeX;
	private double rightCurveX;
	private double leftCurveX;
	private double innerCurveX;
	private double curveBottomY;
	private double curveOffset;
	private double leftEdgeX;
	private double centerY;
	private double halfRibbonHeight;
	private double bottomY;
	private double topY;
	private double innerTopY;
	private double ribbonHeight;
	private double maxAdjust1;
	private double maxAdjust2;
	private double maxAdjust3;
	private double maxAdjust5;
	
	/**
	 * Raw adjustments as given. They are never clamped in place, so onPositionSet can be rerun for
	 * a new size from the same inputs.
	 */
	private double adjustment1 = 25000;
	private double adjustment2 = 25000;
	private double adjustment3 = 25000;
	private double adjustment4 = 43750;
	private double adjustment5 = 75000;

	public CurvedRibbon(double avAdj1, double avAdj2, double avAdj3, double avAdj4, double avAdj5) {
		this();
		this.adjustment1 = avAdj1;
		this.adjustment2 = avAdj2;
		this.adjustment3 = avAdj3;
		this.adjustment4 = avAdj4;
		this.adjustment5 = avAdj5;
	}

	public CurvedRibbon() {
	}
	
	/**
	 * A key that is absent or maps to null leaves that field at its default; a null map throws on
	 * the first get.
	 */
	public CurvedRibbon(Map<String, Double> avMaps)
	{
		this();
		
		Double value;
		
		value = avMaps.get("adj1");
		if(value != null)
		{
			adjustment1 = value;
		}
		value = avMaps.get("adj2");
		if(value != null)
		{
			adjustment2 = value;
		}
		value = avMaps.get("adj3");
		if(value != null)
		{
			adjustment3 = value;
		}
		value = avMaps.get("adj4");
		if(value != null)
		{
			adjustment4 = value;
		}
		value = avMaps.get("adj5");
		if(value != null)
		{
			adjustment5 = value;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> pathList = new ArrayList<ShapePath>();

		ShapePath shapePath;

		shapePath = new ShapePath();

		// Outer corner arcs use radius topY and inner ones curveOffset, which onPositionSet floors
		// at zero, so no inner arc gets a negative radius.
		shapePath.addCommand(new MoveTo(0, y));

		shapePath.addCommand(new LineTo(0, topY));

		shapePath.addCommand(new ArcToCommand(topY, topY, 10800000, 5400000));

		shapePath.addCommand(new LineTo(rightCurveX, 0));

		shapePath.addCommand(new ArcToCommand(topY, topY, 16200000, 5400000));

		shapePath.addCommand(new LineTo(leftCurveX, bottomY));

		shapePath.addCommand(new LineTo(x, bottomY));

		shapePath.addCommand(new LineTo(rightEdgeX, curveBottomY));

		shapePath.addCommand(new LineTo(leftEdgeX, bottomY));

		shapePath.addCommand(new LineTo(innerCurveX, bottomY));

		shapePath.addCommand(new LineTo(innerCurveX, innerTopY));

		shapePath.addCommand(new ArcToCommand(curveOffset, curveOffset, 0, -5400000));

		shapePath.addCommand(new LineTo(innerTopY, ribbonHeight));

		shapePath.addCommand(new ArcToCommand(curveOffset, curveOffset, 16200000, -5400000));

		shapePath.addCommand(new LineTo(ribbonHeight, y));

		shapePath.addCommand(new CloseCommand());

		pathList.add(shapePath);
		return pathList;
	}

	@Override
	public final void onPositionSet()
	{
		double avAdj2;
		if(adjustment2 < 0){
			avAdj2 = 0;
		}else if(adjustment2 > 25000){
			avAdj2 = 25000;
		}else{
			avAdj2 = adjustment2;
		}
		// Capping adj1 at twice adj2 keeps halfRibbonHeight no larger than _xt1, so _ya_xt below
		// is never negative.
		maxAdjust2 = 2 * avAdj2 / 1;
		double avAdj1;
		if(adjustment1 < 0){
			avAdj1 = 0;
		}else if(adjustment1 > maxAdjust2){
			avAdj1 = maxAdjust2;
		}else{
			avAdj1 = adjustment1;
		}
		// Simplifies to 100000*y/min(x, y) - avAdj1, which keeps the adj5 lower bound computed
		// next from exceeding its upper bound of 100000.
		maxAdjust1 = (100000 - Math.min(x, y) * avAdj1 / y) * y / Math.min(x, y);
		double avAdj3;
		if(adjustment3 < 0){
			avAdj3 = 0;
		}else if(adjustment3 > maxAdjust1){
			avAdj3 = maxAdjust1;
		}else{
			avAdj3 = adjustment3;
		}
		
		// lower bound for adj5
		maxAdjust5 = (avAdj3 + avAdj1 - 0) * Math.min(x, y) / y;
		double avAdj5;
		if(adjustment5 < maxAdjust5){
			avAdj5 = maxAdjust5;
		}else if(adjustment5 > 100000){
			avAdj5 = 100000;
		}else{
			avAdj5 = adjustment5;
		}

		ribbonHeight = avAdj1 * Math.min(x, y) / 100000.0;
		
		double _xt1 = avAdj2 * Math.min(x, y) / 100000.0;
		halfRibbonHeight = ribbonHeight * 1.0 / 2.0;
		double _ya_xt = 0 + _xt1 - halfRibbonHeight;
		
		// Because avAdj5 is at least (avAdj3 + avAdj1)*min/y, bottomY ends up at least
		// ribbonHeight. With x = y = 100 and the defaults: ribbonHeight 25, _xt1 25, _ya_xt 12.5,
		// curveBottomY 75, bottomY 50, leftCurveX 87.5.
		curveBottomY = y * avAdj5 / 100000.0;
		
		double _xt3 = Math.min(x, y) * avAdj3 / 100000.0;
		bottomY = curveBottomY + 0 - _xt3;
		
		leftCurveX = x + 0 - _ya_xt;
		
		// upper bound for adj4
		maxAdjust3 = Math.min(leftCurveX * 1.0 / 2.0, bottomY) * 100000 / Math.min(x, y);
		double avAdj4;
		if(adjustment4 < 0){
			avAdj4 = 0;
		}else if(adjustment4 > maxAdjust3){
			avAdj4 = maxAdjust3;
		}else{
			avAdj4 = adjustment4;
		}
		topY = avAdj4 * Math.min(x, y) / 100000.0;
		// Continuing x = y = 100: topY is capped at min(43.75, 50) = 43.75, so curveOffset is
		// 18.75 and innerTopY is 43.75, the larger of topY and ribbonHeight.
		curveOffset = Math.max(topY + 0 - ribbonHeight, 0);
		
		innerTopY = ribbonHeight + curveOffset - 0;
		
		// The same example gives rightEdgeX 75, leftEdgeX 50, innerCurveX 62.5 and rightCurveX
		// 43.75.
		rightEdgeX = x + 0 - _xt1;
		
		leftEdgeX = rightEdgeX + 0 - _xt1;
		
		innerCurveX = leftEdgeX + _ya_xt - 0;

		rightCurveX = leftCurveX + 0 - topY;
		
		centerY = (ribbonHeight + innerCurveX) / 2;
	}
}
