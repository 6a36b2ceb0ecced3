/*
 * Computes a vertical double-headed arrow: an upper head from the tip (x/2, 0), a shaft, and a
 * lower head ending at (x/2, y). onPositionSet clamps both adjustments and caches the shaft edges
 * and head bases. toPathData reads those fields to emit one closed ten-point path, so it relies on
 * onPositionSet having run for the current size.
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
 * Double-headed vertical arrow; heads at top and bottom share the same height from adjustment2.
 */
public class UpDownArrowShape extends PathNode {

	private double headRightX;
	/**
	 * headBottomY is the base of the lower head and shaftTopY the base of the upper one; both
	 * bases span the full width 0..x.
	 */
	private double headBottomY;
	private double headLeftX;
	/**
	 * Shaft sides, centred on x/2.
	 */
	private double shaftRightX;
	private double shaftTopY;
	private double shaftLeftX;
	
	private double maxAdjust;
	
	/**
	 * Raw adjustments in 1/100000 units, clamped only in onPositionSet.
	 */
	private double adjustment1 = 50000;
	private double adjustment2 = 50000;

	public UpDownArrowShape(double avAdj1, double avAdj2) {
		this();
		this.adjustment1 = avAdj1;
		this.adjustment2 = avAdj2;
	}

	public UpDownArrowShape() {
	}
	
	public UpDownArrowShape(Map<String, Double> avMaps)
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

		// Starts at the upper head's left base corner and goes round: tip, right base, down the
		// right shaft side, lower head, then back up the left shaft side.
		shapePath.addCommand(new MoveTo(0, shaftTopY));

		shapePath.addCommand(new LineTo(x / 2, 0));

		shapePath.addCommand(new LineTo(x, shaftTopY));

		shapePath.addCommand(new LineTo(shaftRightX, shaftTopY));

		shapePath.addCommand(new LineTo(shaftRightX, headBottomY));

		shapePath.addCommand(new LineTo(x, headBottomY));

		shapePath.addCommand(new LineTo(x / 2, y));

		shapePath.addCommand(new LineTo(0, headBottomY));

		shapePath.addCommand(new LineTo(shaftLeftX, headBottomY));

		shapePath.addCommand(new LineTo(shaftLeftX, shaftTopY));

		shapePath.addCommand(new CloseCommand());

		pathList.add(shapePath);
		return pathList;
	}

	@Override
	public final void onPositionSet()
	{
		// Caps each head height at y/2 so the two heads never overlap; e.g. x 100, y 300 gives
		// maxAdjust 150000, head height 150.
		maxAdjust = 50000 * y / Math.min(x, y);
		
		// adj1 needs only the fixed range 0..100000 because the shaft width is taken from x alone.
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
		
		// temp serves as both heads' height: shaftTopY measured from the top, headBottomY from the
		// bottom.
		double temp = Math.min(x,y) * avAdj2 / 100000.0;
		
		shaftTopY = temp / 1.0;
		
		// With x = y = 100 and the defaults, both heads are 50 high, so headBottomY equals
		// shaftTopY and the shaft has no length.
		headBottomY = y - temp;
		
		// Shaft half-width scales with x, not min(x, y); avAdj1 100000 makes the shaft full width.
		temp = x * avAdj1 / 200000.0;
		
		// The defaults on a width of 100 give shaftLeftX 25 and shaftRightX 75.
		shaftLeftX = x / 2.0 - temp;
		
		shaftRightX = x / 2.0 + temp;
		
		headLeftX = shaftTopY - shaftLeftX * shaftTopY / (x / 2.0);
		
		headRightX = shaftLeftX * shaftTopY / (x / 2.0) + headBottomY;
	}
}
