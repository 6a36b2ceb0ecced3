/*
 * Describes a callout as a closed rectangle over the whole box plus an open, unfilled line through
 * three points. The six adjust values come from the constructor or the "adj1" to "adj6" keys and
 * alternate y and x fractions in 100000ths. recompute() scales them by height and width into
 * x1..x3 and y1..y3, which getPaths() joins in order. With the defaults, all three points sit left
 * of the box and the last one is also below it.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rectangle with a guide polyline through three points set by six adjust values in 100000ths.
 */
public class BorderCallout2Geometry extends Geometry {
	/**
	 * adjust1 and adjust3 share 18750, so the first segment of the line is horizontal by default.
	 */
	private static final double DEFAULT_ADJUST_1=18750;
	/**
	 * Negative defaults put x outside the left edge, and 112500 puts y below the bottom.
	 */
	private static final double DEFAULT_ADJUST_2=-8333;
	private static final double DEFAULT_ADJUST_3=18750;
	private static final double DEFAULT_ADJUST_4=-16667;
	private static final double DEFAULT_ADJUST_5=112500;
	private static final double DEFAULT_ADJUST_6=-46667;

	/**
	 * Parameters follow the same y, x, y, x order as the map keys, not x first.
	 */
	public BorderCallout2Geometry(double adjust1, double adjust2, double adjust3, 
			double adjust4,double adjust5,double adjust6) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
		this.adjust3 = adjust3;
		this.adjust4 = adjust4;
		this.adjust5= adjust5;
		this.adjust6=adjust6;
	}
	
	/**
	 * Leaves every adjust value at its default.
	 */
	public BorderCallout2Geometry() {
		
	}

	/**
	 * Reads adj1 to adj6; each key that is absent keeps its default value.
	 */
	public BorderCallout2Geometry(Map<String, Double> a) {
		this();
		
		Double newValue = a.get("adj1");
		if (newValue != null) {
			this.adjust1 = newValue.doubleValue();
		}
		newValue = a.get("adj2");
		if (newValue != null) {
			this.adjust2 = newValue.doubleValue();
		}
		newValue = a.get("adj3");
		if (newValue != null) {
			this.adjust3 = newValue.doubleValue();
		}
		newValue = a.get("adj4");
		if (newValue != null) {
			this.adjust4 = newValue.doubleValue();
		}
		
		newValue = a.get("adj5");
		if (newValue != null) {
			this.adjust5 = newValue.doubleValue();
		}
		
		newValue = a.get("adj6");
		if (newValue != null) {
			this.adjust6 = newValue.doubleValue();
		}		
	}

	/**
	 * (x,y) of the first adjust value, considering the width and height
	 */
	private double y1;
	private double x1;
	
	/**
	 * (x,y) of the second adjust value, considering the width and height
	 */
	private double y2;
	private double x2;
	
	/**
	 * (x,y) of the third adjust value, considering the width and height
	 */
	private double y3;
	private double x3;
	
	/**
	 * Stored unscaled, so one instance can be resized: each recompute() rescales them to the
	 * current width and height.
	 */
	private double adjust1 = DEFAULT_ADJUST_1;
	private double adjust2 = DEFAULT_ADJUST_2;
	private double adjust3 = DEFAULT_ADJUST_3;
	private double adjust4 = DEFAULT_ADJUST_4;
	private double adjust5 = DEFAULT_ADJUST_5;
	private double adjust6 = DEFAULT_ADJUST_6;
		
	
	@Override
	public final Rect2 getTextBox() {
		// The text box covers the whole rectangle, with each side cast to int.
		return new Rect2(0, 0, (int) this.width, (int) this.height);
	}

	@Override
	public final List<Path2> getPaths() {

		// Each call builds fresh paths from the current fields, so the returned list can be
		// changed without touching this object.
		List<Path2> paths = new ArrayList<Path2>();

		Path2 bodyPath = new Path2();
		bodyPath.extrusionOk = false;
		bodyPath.addCommand(new MoveTo(0, 0));
		bodyPath.addCommand(new LineTo(this.width, 0));
		bodyPath.addCommand(new LineTo(this.width, this.height));
		bodyPath.addCommand(new LineTo(0, this.height));
		bodyPath.addCommand(new CloseCommand());
		paths.add(bodyPath);

		Path2 firstPath = new Path2();
		firstPath.extrusionOk = false;
		firstPath.fill = Path2.FillMode.None;
		
		// The three points are joined in order as an open, unfilled polyline; recompute must run
		// before this for the points to follow the size.
		firstPath.addCommand(new MoveTo(this.x1, y1));
		firstPath.addCommand(new LineTo(this.x2, y2));
		firstPath.addCommand(new LineTo(this.x3, y3));
			
		paths.add(firstPath);
		
		return paths;
	}

	/**
	 * Recompute the path according to current width, height and adjust values.
	 */
	@Override
	public final void recompute() {
		
		// Odd adjusts give y from height, even ones x from width; height 100 and adj1 18750 give
		// 18.75.
		this.y1 = this.height * this.adjust1 / 100000;
		this.x1 = this.width * this.adjust2 / 100000;
		this.y2 = this.height * this.adjust3 / 100000;
		this.x2 = this.width * this.adjust4 / 100000;
		this.y3 = this.height * this.adjust5 / 100000;
		// For a 100 by 100 box, the defaults give (-8.333, 18.75), (-16.667, 18.75) and (-46.667,
		// 112.5).
		this.x3 = this.width * this.adjust6 / 100000;
	}

	
}
