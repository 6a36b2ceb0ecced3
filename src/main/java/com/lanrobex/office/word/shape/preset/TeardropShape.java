/*
 * Builds a teardrop: three quarters of the ellipse filling the x by y box, plus a pointed
 * top-right part whose tip follows the "adj" value. toPathData starts at the left midpoint and
 * arcs up to the top midpoint. Two ArcTo segments then pass through the tip at (arcX, chordY) to
 * the right midpoint, and two quarter arcs go through the bottom back to the start.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcTo;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Preset teardrop shape; onPositionSet must run after x and y are set and before toPathData, which
 * reads the derived points.
 */
public class TeardropShape extends PathNode {

	private double chordEndY;
	private double chordStartX;
	private double chordY;
	private double arcBottomY;
	private double arcTopY;
	private double arcRightX;
	private double arcLeftX;
	private double arcX;
	private double adjustment = 100000;

	public TeardropShape(double avAdj) {
		this();
		this.adjustment = avAdj;
	}

	public TeardropShape() {
		
	}
	
	public TeardropShape(Map<String, Double> avMaps)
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

		shapePath.addCommand(new MoveTo(0, y / 2));

		shapePath.addCommand(new ArcToCommand(x / 2, y / 2, 10800000, 5400000));

		shapePath.addCommand(new ArcTo(chordStartX, 0, arcX, chordY));

		shapePath.addCommand(new ArcTo(x, chordEndY, x, y / 2));

		shapePath.addCommand(new ArcToCommand(x / 2, y / 2, 0, 5400000));

		shapePath.addCommand(new ArcToCommand(x / 2, y / 2, 5400000, 5400000));

		shapePath.addCommand(new CloseCommand());

		pathList.add(shapePath);
		return pathList;
	}

	@Override
	public final void onPositionSet()
	{
		double avAdj;
		// The adjustment is clamped to 0 through 200000, and 100000 is the default.
		if(adjustment<0){
			avAdj = 0;
		}else if(adjustment>200000){
			avAdj = 200000;
		}else{
			avAdj = adjustment;
		}

		double sqrt = Math.sqrt(2);
		double _x = x / 2 * sqrt / 1;
		double _y = sqrt * (y / 2) / 1;

		// Since √2 · cos 45° is 1, _at reduces to (x / 2) · avAdj / 100000. With x = 100, y = 80
		// and avAdj 100000, the tip is (100, 0), the box corner; 0 puts it at the centre, and
		// 200000 puts it at (150, -40), outside the box.
		double _at = Math.cos(Math.toRadians(45)) * (_x * avAdj / 100000);
		double _bt = avAdj * _y / 100000 * Math.sin(Math.toRadians(45));

		arcX = _at + x / 2 - 0;
		chordY = y / 2 + 0 - _bt;

		// control point halfway between the centre and the chord's end point
		chordStartX = (x / 2 + arcX) / 2;
		// With the tip at (100, 0), chordStartX is 75 and chordEndY is 20.
		chordEndY = (y / 2 + chordY) / 2;

		// _a and _b are the offsets of the 45° points on the ellipse, which give the left, right,
		// top and bottom coordinates of the rectangle through those points.
		double _a = x / 2 * Math.cos(Math.toRadians(45));
		double _b = y / 2 * Math.sin(Math.toRadians(45));

		arcLeftX = x / 2 + 0 - _a;

		arcRightX = _a + x / 2 - 0;

		arcTopY = y / 2 + 0 - _b;

		arcBottomY = y / 2 + _b - 0;
	}
}
