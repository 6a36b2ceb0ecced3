/*
 * Builds a closed four-point outline with its wide edge from (0, y) to (x, y) and a narrower edge
 * along y = 0, inset by insetX on each side. onPositionSet derives those insets from the single
 * adjustment and must run before toPathData.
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

public class Trapezoid extends PathNode {

	private double topRightX;
	private double maxAdjust;
	private double offsetA;
	private double offsetB;
	private double topInsetX;
	private double topInsetY;
	private double bottomInsetX;
	private double insetX;
	private double adjustment = 25000;

	// Trapezoid(梯形)
	public Trapezoid(double avAdj) {
		this();
		this.adjustment = avAdj;
	}

	public Trapezoid() {
	}
	
	public Trapezoid(Map<String, Double> avMaps)
	{
		this();
		
		Double value;
		
		value = avMaps.get("adj");
		if(value != null)
		{
			adjustment = value;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> pathList = new ArrayList<ShapePath>();

		ShapePath shapePath;

		shapePath = new ShapePath();

		shapePath.addCommand(new MoveTo(0, y));

		shapePath.addCommand(new LineTo(insetX, 0));

		shapePath.addCommand(new LineTo(topRightX, 0));

		shapePath.addCommand(new LineTo(x, y));

		shapePath.addCommand(new CloseCommand());

		pathList.add(shapePath);
		return pathList;
	}

	@Override
	public final void onPositionSet()
	{
		// Caps the adjustment so insetX is at most x/2 and the top corners never cross. With x =
		// 200, y = 100 and the default 25000: maxAdjust 100000, insetX 25, topRightX 175.
		maxAdjust = 50000 * x / Math.min(x, y);
		double avAdj;
		if(adjustment < 0){
			avAdj = 0;
		}else if(adjustment > maxAdjust){
			avAdj = maxAdjust;
		}else{
			avAdj = adjustment;
		}
		
		offsetA = Math.min(x,y) * avAdj / 200000;
		
		insetX = Math.min(x,y) * avAdj / 100000;
		
		topRightX = 0 + x - insetX;
		
		offsetB = 0 + x - offsetA;
		
		// These three scale a third of x or y by avAdj/maxAdjust, so each is zero with no
		// adjustment and a full third at the cap.
		topInsetX = (x / 3) * avAdj / maxAdjust;
		
		topInsetY = (y / 3) * avAdj / maxAdjust;
		
		bottomInsetX = 0 + x - (x / 3) * avAdj / maxAdjust;
	}
}
