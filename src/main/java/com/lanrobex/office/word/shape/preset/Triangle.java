/*
 * Builds a closed triangle with its base from (0, y) to (x, y) and its apex on y = 0 at apexX.
 * onPositionSet clamps the one adjustment to 0..100000 and must run before toPathData, so that
 * apexX is set.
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

public class Triangle extends PathNode {

	private double rightInsetX;
	private double leftInsetX;
	private double apexX;
	
	private double adjustment = 50000;

	public Triangle(double adj) {
		this();
		this.adjustment = adj;
	}

	public Triangle() {
	}
	
	public Triangle(Map<String, Double> avMaps)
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

		shapePath.addCommand(new LineTo(apexX, 0));

		shapePath.addCommand(new LineTo(x, y));

		shapePath.addCommand(new CloseCommand());

		pathList.add(shapePath);
		return pathList;
	}

	@Override
	public final void onPositionSet()
	{
		double avAdj;
		if(adjustment < 0){
			avAdj = 0;
		}else if(adjustment > 100000){
			avAdj = 100000;
		}else{
			avAdj = adjustment;
		}
		
		// leftInsetX is half of apexX, and rightInsetX lies midway between apexX and x. With x =
		// 200 and the default 50000: leftInsetX 50, apexX 100, rightInsetX 150.
		leftInsetX = x * avAdj / 200000;
		
		apexX = avAdj * x / 100000;
		
		rightInsetX = leftInsetX + x / 2 - 0;
	}
}
