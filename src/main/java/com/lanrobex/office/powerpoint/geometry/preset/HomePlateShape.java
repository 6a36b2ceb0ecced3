/*
 * Builds a right-pointing pentagon: a rectangle from the left edge to xTip, then two edges that
 * meet at mid-height on the right edge. recompute derives xTip and midX from width, height and
 * adj, and getPaths and getTextBox read those fields, so recompute has to run first.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomePlateShape extends Geometry {

	private double xTip;
	private double maxAdjust;
	private double midX, midY;
	
	/**
	 * Depth of the point, relative to the shorter side ("adj").
	 */
	private double adjust = 50000;

	public HomePlateShape(double a){
		this();
		adjust = a;		
	}

	public HomePlateShape() {
	}

	public HomePlateShape(Map<String, Double> adjustment) {
		this();
		Double a = adjustment.get("adj");
		if (a != null) {
			adjust = a;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2(0, 0, (int) midX, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> list = new ArrayList<Path2>();
		{
			Path2 p = new Path2();
			p.addCommand(new MoveTo(0,0));
			p.addCommand(new LineTo(xTip, 0));
			p.addCommand(new LineTo(width, height / 2));
			p.addCommand(new LineTo(xTip, height));
			p.addCommand(new LineTo(0,height));
			p.addCommand(new CloseCommand());
			list.add(p);
		}
		return list;
	}

	@Override
	public final void recompute() {
		// This limits the point depth to the full width; with width 200 and height 100, adj can go
		// up to 200000.
		maxAdjust = 100000 * width / Math.min(width, height);
		double adjVal = adjust;

		if (adjVal < 0) {
			adjVal = 0;
		} else if (adjVal > maxAdjust) {
			adjVal = maxAdjust;
		}
		double dx = Math.min(width, height) * adjVal / 100000;
		xTip = 0 + width - dx;
		// With width 200, height 100 and adj 50000, dx is 50, xTip is 150 and midX is 175, so text
		// spans 0 to 175 across the full height.
		midX = (xTip + width) / 2;
		midY = xTip * 1/2;
	}
}
