/*
 * Describes a callout shape as two paths: a closed rectangle filling the box and an open, unfilled
 * straight line between two points. The four adjust values come from the constructor or the "adj1"
 * to "adj4" map keys and are kept as fractions in 100000ths. recompute() scales them by the
 * current height and width into the line's end points, which getPaths() reads. The defaults place
 * both ends left of the box, the second one below it.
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
 * Rectangle with one guide line whose ends are adjust values in 100000ths of the height or width.
 */
public class BorderCallout1Geometry extends Geometry {
	private static final double DEFAULT_ADJUST_1 = 18750;
	/**
	 * Negative and above-100000 defaults place the line outside the rectangle.
	 */
	private static final double DEFAULT_ADJUST_2 = -8333;
	private static final double DEFAULT_ADJUST_3 = 112500;
	private static final double DEFAULT_ADJUST_4 = -38333;

	/**
	 * Field initializers, and so the defaults, run during this() before the assignments below
	 * replace them.
	 */
	public BorderCallout1Geometry(double adjust1, double adjust2, double adjust3, double adjust4) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
		this.adjust3 = adjust3;
		this.adjust4 = adjust4;
	}
	
	public BorderCallout1Geometry() {
		
	}

	/**
	 * Reads adj1 to adj4 from the map; absent keys leave the defaults in place.
	 */
	public BorderCallout1Geometry(Map<String, Double> a) {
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
	}

	/**
	 * (x,y) of the first adjust value, considering the width and height
	 */
	private double guideY1;
	private double guideX1;
	
	/**
	 * (x,y) of the second adjust value, considering the width and height
	 */
	private double guideY2;
	private double guideX2;
	
	/**
	 * The order alternates y then x: adjust1 and adjust3 are y values, adjust2 and adjust4 are x
	 * values.
	 */
	private double adjust1 = DEFAULT_ADJUST_1;
	private double adjust2 = DEFAULT_ADJUST_2;
	private double adjust3 = DEFAULT_ADJUST_3;
	private double adjust4 = DEFAULT_ADJUST_4;
	
	
	@Override
	public final Rect2 getTextBox() {
		// The text box is the whole rectangle, with width and height cast to int, which drops any
		// fraction.
		return new Rect2(0, 0, (int) this.width, (int) this.height);
	}

	@Override
	public final List<Path2> getPaths() {

		List<Path2> paths = new ArrayList<Path2>();

		Path2 bodyPath = new Path2();
		// extrusionOk is turned off on both paths, and each call builds new paths from the current
		// fields.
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
		// Both ends are set only by recompute; before it runs the line collapses to 0,0.
		firstPath.addCommand(new MoveTo(this.guideX1, this.guideY1));
		firstPath.addCommand(new LineTo(this.guideX2, this.guideY2));
		paths.add(firstPath);
		
		return paths;
	}

	/**
	 * Recompute the path according to current width, height and adjust values.
	 */
	@Override
	public final void recompute() {
		
		// Odd adjusts scale height and even ones width: height 80 with adj1 18750 gives 15.
		guideY1 = this.height * this.adjust1 / 100000;
		guideX1 = this.width * this.adjust2 / 100000;
		guideY2 = this.height * this.adjust3 / 100000;
		// Width 120 with adjust4 -38333 gives guideX2 of about -46, left of the box.
		guideX2 = this.width * this.adjust4 / 100000;
	}

	
}
