/*
 * Builds a closed up-pointing arrow: a tip reaching (x/2, 0), a head base across the full x at
 * shaftTopY, and a bar down to y between shaftLeftX and shaftRightX. onPositionSet turns the two
 * adjustments into those coordinates and must run before toPathData reads them.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpArrow extends PathNode {

	private double shaftRightX;
	private double headLeftX;
	private double shaftTopY;
	private double shaftLeftX;
	private double maxAdjust;
	
	private double adjustment1 = 50000;
	private double adjustment2 = 50000;

	// up (向上箭头)
	public UpArrow(double avAdj1, double avAdj2) {
		this();
		this.adjustment1 = avAdj1;
		this.adjustment2 = avAdj2;
	}

	public UpArrow() {
	}
	
	public UpArrow(Map<String, Double> avMaps)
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
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> pathList = new ArrayList<ShapePath>();

		ShapePath shapePath;

		shapePath = new ShapePath();

		shapePath.addCommand(new MoveTo(0, shaftTopY));

		shapePath.addCommand(new LineTo(shaftLeftX, shaftTopY));

		shapePath.addCommand(new LineTo(shaftLeftX, y));

		shapePath.addCommand(new LineTo(shaftRightX, y));

		shapePath.addCommand(new LineTo(shaftRightX, shaftTopY));

		shapePath.addCommand(new LineTo(x, shaftTopY));

		shapePath.addCommand(new LineTo(x / 2, 0));

		shapePath.addCommand(new CloseCommand());

		pathList.add(shapePath);
		return pathList;
	}

	@Override
	public final void onPositionSet()
	{
		// Caps adj2 so shaftTopY = min(x, y)*avAdj2/100000 is at most y. adj1 is a plain fraction
		// of x, capped at 100000.
		maxAdjust = 100000 * y / Math.min(x, y);
		double avAdj1;
		if(adjustment1 < 0){
			avAdj1 = 0;
		}else if(adjustment1 > 100000){
			avAdj1 = 100000;
		}else{
			avAdj1 = adjustment1;
		}
		
		double avAdj2;
		if(adjustment2 < 0){
			avAdj2 = 0;
		}else if(adjustment2 > maxAdjust){
			avAdj2 = maxAdjust;
		}else{
			avAdj2 = adjustment2;
		}

		// With x = 100, y = 200 and the defaults: maxAdjust 200000, shaftTopY 50, shaftLeftX 25,
		// shaftRightX 75.
		double temp = Math.min(x,y) * avAdj2 / 100000.0;
		shaftTopY = temp / 1.0;

		temp = x / 2.0 - avAdj1 * x / 200000.0;
		shaftLeftX = temp / 1.0;

		temp = x / 2.0 + avAdj1 * x / 200000.0;
		shaftRightX = temp / 1.0;

		// Equals shaftTopY*(1 - shaftLeftX/(x/2)); in that example 50 - 25*50/50 = 25.
		headLeftX = shaftTopY - shaftLeftX * shaftTopY / (x / 2.0);
	}
}
