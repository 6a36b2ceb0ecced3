/*
 * Builds a preset outline made of a filled rectangle over the inherited x and y extents plus an
 * open, unfilled four-point polyline whose points are placed by eight adjust values. Adjusts come
 * from defaults, from eight explicit doubles, or from a map keyed adj1 to adj8 that overrides only
 * the keys it holds. onPositionSet turns the adjusts into coordinates, and toPathData reads those
 * coordinates, so the position must be set before path data is taken.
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

public class CurvedShape extends PathNode {

	public CurvedShape(double adj1, double adj2, double adj3,
			double adj4, double adj5, double adj6, double adj7, double adj8) {
		this();
		this.adjust1 = adj1;
		this.adjust2 = adj2;
		this.adjust3 = adj3;
		this.adjust4 = adj4;
		this.adjust5 = adj5;
		this.adjust6 = adj6;
		this.adjust7 = adj7;
		this.adjust8 = adj8;



	}

	public CurvedShape() {
		// Each of the four points takes a vertical value from an odd adjust and a horizontal value
		// from the following even one, in units where 100000 is the full extent; the negative
		// horizontal defaults put the points left of the rectangle when x is positive.
		this.adjust1 = 18750;
		this.adjust2 = -8333;

		this.adjust3 = 18750;
		this.adjust4 = -16667;

		this.adjust5 = 100000;
		this.adjust6 = -16667;

		this.adjust7 = 112963;
		this.adjust8 = -8333;

	}

	public CurvedShape(Map<String, Double> map) {
		// this() runs first, so any key that is missing from the map, or mapped to null, keeps its
		// default.
		this();
		// 获取调整值。
		Double v = null;
		v = map.get("adj1");
		if (v != null)
			this.adjust1 = v.doubleValue();
		v = map.get("adj2");
		if (v != null)
			this.adjust2 = v.doubleValue();
		v = map.get("adj3");
		if (v != null)
			this.adjust3 = v.doubleValue();
		v = map.get("adj4");
		if (v != null)
			this.adjust4 = v.doubleValue();
		v = map.get("adj5");
		if (v != null)
			this.adjust5 = v.doubleValue();
		v = map.get("adj6");
		if (v != null)
			this.adjust6 = v.doubleValue();
		v = map.get("adj7");
		if (v != null)
			this.adjust7 = v.doubleValue();
		v = map.get("adj8");
		if (v != null)
			this.adjust8 = v.doubleValue();
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();

		
		ShapePath seg;
		seg = new ShapePath();
		seg.extrusionOk = false;
		seg.addCommand(new MoveTo(0, 0));
		seg.addCommand(new LineTo(x, 0));
		seg.addCommand(new LineTo(x, y));
		seg.addCommand(new LineTo(0, y));
		seg.addCommand(new CloseCommand());
		result.add(seg);

		// The polyline is neither closed nor filled, so only its stroke draws; its points stay
		// zero until onPositionSet has run.
		seg = new ShapePath();
		seg.extrusionOk = false;
		seg.fill = ShapePath.FillMode.None;
		seg.addCommand(new MoveTo(pointX1, pointY1));
		seg.addCommand(new LineTo(pointX2, pointY2));
		seg.addCommand(new LineTo(pointX3, pointY3));
		seg.addCommand(new LineTo(pointX4, pointY4));
		result.add(seg);

		return result;
	}

	/**
	 * Odd adjusts scale y and even adjusts scale x, each as a fraction of 100000. For example, y =
	 * 200000 with the default adjust1 of 18750 gives pointY1 = 37500, and x = 120000 with adjust2
	 * of -8333 gives pointX1 = -9999.6.
	 */
	@Override
	public final void onPositionSet() {
		// 计算公式。
		pointY1 = y * adjust1 / 100000;
		pointX1 = x * adjust2 / 100000;
		
		pointY2 = y * adjust3 / 100000;
		pointX2 = x * adjust4 / 100000;
		
		pointY3 = y * adjust5 / 100000;
		pointX3 = x * adjust6 / 100000;
		
		pointY4 = y * adjust7 / 100000;
		pointX4 = x * adjust8 / 100000;

	}

	private double adjust1;
	private double adjust2;
	private double adjust3;
	private double adjust4;
	private double adjust5;
	private double adjust6;
	private double adjust7;
	private double adjust8;

	private double pointX1;
	private double pointX2;
	private double pointX3;
	private double pointX4;
	
	private double pointY1;
	private double pointY2;
	private double pointY3;
	private double pointY4;

}
