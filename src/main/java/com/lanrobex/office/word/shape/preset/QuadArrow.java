/*
 * Builds one closed cross-shaped outline: a vertical bar ending in pointed tips at (x/2, 0) and
 * (x/2, y), crossed by a horizontal bar that runs flat out to 0 and x. Four adjustments, given
 * positionally, read from a map keyed "adj1" to "adj4", or left at their defaults, are clamped in
 * onPositionSet against x, y and each other. That fills the coordinate fields toPathData reads, so
 * onPositionSet must run before the path is built.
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

public class QuadArrow extends PathNode {

	private double headLeftX;
	private double shaftRightX;
	private double shaftBottomY;
	private double shaftTopY;
	private double shaftLeftX;
	private double headRightX;

	private double maxAdjust1;
	private double maxAdjust2;
	private double maxAdjust4;
	private double maxAdjust3;
	
	private double adjustment1 = 25000;
	private double adjustment2 = 25000;
	private double adjustment3 = 25000;
	private double adjustment4 = 48123;

	private double headTopY;
	private double headBottomY;

	public QuadArrow(double avAdj1, double avAdj2, double avAdj3, double avAdj4) {
		this();
		this.adjustment1 = avAdj1;
		this.adjustment2 = avAdj2;
		this.adjustment3 = avAdj3;
		this.adjustment4 = avAdj4;
	}

	public QuadArrow() {

	}
	
	public QuadArrow(Map<String, Double> avMaps)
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
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> pathList = new ArrayList<ShapePath>();

		ShapePath shapePath;

		shapePath = new ShapePath();

		// Starts at the left end of the horizontal bar, goes up to the top tip, across to the
		// right end, down to the bottom tip and back. The horizontal bar spans shaftBottomY to
		// headBottomY.
		shapePath.addCommand(new MoveTo(0, shaftBottomY));

		shapePath.addCommand(new LineTo(shaftLeftX, shaftBottomY));

		shapePath.addCommand(new LineTo(shaftLeftX, shaftTopY));

		shapePath.addCommand(new LineTo(headLeftX, shaftTopY));

		shapePath.addCommand(new LineTo(x / 2, 0));

		shapePath.addCommand(new LineTo(headRightX, shaftTopY));

		shapePath.addCommand(new LineTo(shaftRightX, shaftTopY));

		shapePath.addCommand(new LineTo(shaftRightX, shaftBottomY));

		shapePath.addCommand(new LineTo(x, shaftBottomY));

		shapePath.addCommand(new LineTo(x, headBottomY));

		shapePath.addCommand(new LineTo(shaftRightX, headBottomY));

		shapePath.addCommand(new LineTo(shaftRightX, headTopY));

		shapePath.addCommand(new LineTo(headRightX, headTopY));

		shapePath.addCommand(new LineTo(x / 2, y));

		shapePath.addCommand(new LineTo(headLeftX, headTopY));

		shapePath.addCommand(new LineTo(shaftLeftX, headTopY));

		shapePath.addCommand(new LineTo(shaftLeftX, headBottomY));

		shapePath.addCommand(new LineTo(0, headBottomY));

		shapePath.addCommand(new CloseCommand());

		pathList.add(shapePath);
		return pathList;
	}

	@Override
	public final void onPositionSet()
	{
		// Caps adj2 so the tip base half-width min*avAdj2/100000 is at most x/2, keeping headLeftX
		// at or above 0.
		maxAdjust1 = 50000 * x / Math.min(x, y);
		double avAdj2;
		if(adjustment2 < 0){
			avAdj2 = 0;
		}else if(adjustment2 > maxAdjust1){
			avAdj2 = maxAdjust1;
		}else{
			avAdj2 = adjustment2;
		}
		// Capping adj1 at twice adj2 keeps the bar no wider than the tip base.
		maxAdjust2 = 2 * avAdj2 / 1;
		double avAdj1;
		if(adjustment1 < 0){
			avAdj1 = 0;
		}else if(adjustment1 > maxAdjust2){
			avAdj1 = maxAdjust2;
		}else{
			avAdj1 = adjustment1;
		}

		maxAdjust3 = 50000 * y / Math.min(x, y);
		double avAdj3;
		if(adjustment3 < 0){
			avAdj3 = 0;
		}else if(adjustment3 > maxAdjust3){
			avAdj3 = maxAdjust3;
		}else{
			avAdj3 = adjustment3;
		}
		// Caps adj4 so y*avAdj4/200000 is at most y/2 - shaftTopY, which keeps shaftBottomY from
		// ending up smaller than shaftTopY.
		maxAdjust4 = 100000 - Math.min(x, y) * avAdj3 / (y / 2);
		double avAdj4;
		if(adjustment4 < 0){
			avAdj4 = 0;
		}else if(adjustment4 > maxAdjust4){
			avAdj4 = maxAdjust4;
		}else{
			avAdj4 = adjustment4;
		}
		
		// With x = y = 100 and the defaults: headLeftX 25, shaftLeftX 37.5, shaftRightX 62.5,
		// headRightX 75.
		double _xt1 = Math.min(x, y) * avAdj2 / 100000.0;
		headLeftX = x / 2.0 - _xt1;
		
		_xt1 = Math.min(x, y) * avAdj1 / 200000.0;
		shaftLeftX = x / 2.0 - _xt1;
		
		shaftRightX = x / 2.0 + _xt1;
		
		_xt1 = Math.min(x, y) * avAdj2 / 100000.0;
		headRightX = x / 2.0 + _xt1;

		// Same example: shaftTopY 25 and headTopY 75. With avAdj4 48123, under its cap of 50000,
		// shaftBottomY is 25.9385 and headBottomY is 74.0615.
		double _yt1 = Math.min(x, y) * avAdj3 / 100000.0;
		shaftTopY = _yt1;
		headTopY = y + 0 - _yt1;

		_yt1 = y * avAdj4 / 200000.0;
		
		shaftBottomY = y / 2.0 - _yt1;
		headBottomY = y / 2.0 + _yt1;
	}
}
