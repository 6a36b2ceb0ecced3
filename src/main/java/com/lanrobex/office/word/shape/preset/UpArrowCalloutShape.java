/*
 * Builds the outline of a box filling the lower part of the bounds, with an upward arrow rising
 * from its top edge to the tip at (x/2, 0). onPositionSet clamps the four adjustments in
 * dependency order and stores the vertex coordinates in fields. toPathData then emits one closed
 * path from those fields alone, so the size must be set and onPositionSet run first.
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

/**
 * Upward-pointing cross/arrow shape driven by four adjusts; the order of clamping below matters
 * because later bounds depend on earlier clamped values.
 */
public class UpArrowCalloutShape extends PathNode {

	/**
	 * armLeftX and armRightX are the shaft sides, centred on x/2 with half-width min(x,
	 * y)*adj1/200000.
	 */
	private double armRightX;
	private double armLeftX;
	/**
	 * armBottomY is the box's top edge, where the shaft starts; armTopY is the base line of the
	 * arrow head.
	 */
	private double armBottomY;
	private double armTopY;
	/**
	 * innerLeftX and innerRightX are the outer corners of the head's base, with half-width min(x,
	 * y)*adj2/100000.
	 */
	private double innerLeftX;
	private double innerRightX;

	/**
	 * The limits are recomputed on every onPositionSet, and their numbers do not match the
	 * adjustments they bound: maxAdjust1 limits adjustment2 and maxAdjust2 limits adjustment1.
	 */
	private double maxAdjust1;
	private double maxAdjust2;
	private double maxAdjust3;
	private double maxAdjust4;
	
	/**
	 * Raw values in 1/100000 units, stored as the constructors receive them and clamped only when
	 * positions are computed.
	 */
	private double adjustment1 = 25000;
	private double adjustment2 = 25000;
	private double adjustment3 = 25000;
	private double adjustment4 = 64977;

	public UpArrowCalloutShape(double avAdj1, double avAdj2, double avAdj3, double avAdj4) {
		this();
		this.adjustment1 = avAdj1;
		this.adjustment2 = avAdj2;
		this.adjustment3 = avAdj3;
		this.adjustment4 = avAdj4;
	}

	public UpArrowCalloutShape() {
	}
	
	public UpArrowCalloutShape(Map<String, Double> avMaps)
	{
		this();
		
		Double value;
		
		// Each key is optional; an absent key leaves that field at its default.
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

		// Traces from the box's top-left corner along its top edge, up the shaft's left side, over
		// the head to the tip, down the right side, then around the bottom of the box.
		shapePath.addCommand(new MoveTo(0, armBottomY));

		shapePath.addCommand(new LineTo(armLeftX, armBottomY));

		shapePath.addCommand(new LineTo(armLeftX, armTopY));

		shapePath.addCommand(new LineTo(innerLeftX, armTopY));

		shapePath.addCommand(new LineTo(x / 2, 0));

		shapePath.addCommand(new LineTo(innerRightX, armTopY));

		shapePath.addCommand(new LineTo(armRightX, armTopY));

		shapePath.addCommand(new LineTo(armRightX, armBottomY));

		shapePath.addCommand(new LineTo(x, armBottomY));

		shapePath.addCommand(new LineTo(x, y));

		shapePath.addCommand(new LineTo(0, y));

		shapePath.addCommand(new CloseCommand());

		pathList.add(shapePath);
		return pathList;
	}

	@Override
	public final void onPositionSet()
	{
		// Bounds adjustment2 so the head half-width min(x,y)*avAdj2/100000 stays within x/2.
		maxAdjust1 = 50000 * x / Math.min(x, y);
		double avAdj2;
		if(adjustment2 < 0){
			avAdj2 = 0;
		}else if(adjustment2 > maxAdjust1){
			avAdj2 = maxAdjust1;
		}else{
			avAdj2 = adjustment2;
		}
		// adjustment1 is capped at twice the clamped adjustment2, which keeps the shaft no wider
		// than the head.
		maxAdjust2 = 2 * avAdj2 / 1;
		// This must follow the adjustment2 clamp because its limit uses the clamped avAdj2; with
		// adjustment2 at 10000, adjustment1 is held to 20000.
		double avAdj1;
		if(adjustment1 < 0){
			avAdj1 = 0;
		}else if(adjustment1 > maxAdjust2){
			avAdj1 = maxAdjust2;
		}else{
			avAdj1 = adjustment1;
		}

		// Caps the head height at y.
		maxAdjust3 = 100000 * y / Math.min(x, y);
		double avAdj3;
		if(adjustment3 < 0){
			avAdj3 = 0;
		}else if(adjustment3 > maxAdjust3){
			avAdj3 = maxAdjust3;
		}else{
			avAdj3 = adjustment3;
		}

		// Leaves room so head height plus the adjustment4 portion of y never exceeds y; e.g. x=y,
		// avAdj3 25000 gives maxAdjust4 75000.
		maxAdjust4 = 100000 - Math.min(x, y) * avAdj3 / y;
		// Clamped last because its limit depends on avAdj3; the bound guarantees armTopY never
		// lies below armBottomY.
		double avAdj4;
		if(adjustment4 < 0){
			avAdj4 = 0;
		}else if(adjustment4 > maxAdjust4){
			avAdj4 = maxAdjust4;
		}else{
			avAdj4 = adjustment4;
		}

		// With x = y = 100 and the defaults: innerLeftX 25, innerRightX 75, armLeftX 37.5,
		// armRightX 62.5, armTopY 25 and armBottomY about 35.02.
		double _xt1 = Math.min(x, y) * avAdj2 / 100000.0;
		innerLeftX = x / 2.0 - _xt1;

		_xt1 = Math.min(x, y) * avAdj1 / 200000.0;
		armLeftX = x / 2.0 - _xt1;

		_xt1 = Math.min(x, y) * avAdj1 / 200000.0;
		armRightX = x / 2.0 + _xt1;
		
		_xt1 = Math.min(x, y) * avAdj2 / 100000.0;
		innerRightX = x / 2.0 + _xt1;

		double _yt1 = Math.min(x, y) * avAdj3 / 100000.0;
		armTopY = _yt1;
		
		_yt1 = y * avAdj4 / 100000.0;
		// armBottomY is measured up from the bottom edge by avAdj4 percent of y.
		armBottomY = y - _yt1;
	}
}
