/*
 * Draws one closed outline. It starts at a point moved away from the centre by the two adjust
 * values, runs a line to a point on the ellipse, then follows an arc the long way round to a
 * second point and closes back to the start. recompute derives all of these points and angles,
 * plus the text box, and stores them in fields. getPaths and getTextBox only read them, so
 * recompute must run after the size or adjust values change.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PieGeometry extends Geometry {

	// default value
	private double adjust1 = -20833;
	private double adjust2 = 62500;

	public PieGeometry(double a1, double a2) {
		this();
		adjust1 = a1;
		adjust2 = a2;
	}

	public PieGeometry() {
		// do nothing
	}

	/**
	 * Keys "adj1" and "adj2" are each optional; any that are missing keep their defaults.
	 */
	public PieGeometry(Map<String, Double> adjustValues) {
		this();
		Double value = adjustValues.get("adj1");
		if (value != null)
			adjust1 = value;
		value = adjustValues.get("adj2");
		if (value != null)
			adjust2 = value;
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) leftBound, (int) topBound, (int) rightBound, (int) bottomBound);
	}

	

	@Override
	public final List<Path2> getPaths() {
		final List<Path2> paths = new ArrayList<Path2>();
		Path2 path = new Path2();
		path.addCommand(new MoveTo(centerXOut, centerYOut));
		path.addCommand(new LineTo(startPtX, startPtY));
		path.addCommand(new ArcToCommand(width / 2, height / 2, startAngle, swingAngle));
		path.addCommand(new CloseCommand());
		
		paths.add(path);
		
		return paths;
	}

	private double angle;//60000th
	private double startPtX, startPtY;
	private double centerXOut, centerYOut, startAngle, swingAngle;
	
	private double leftBound, rightBound, topBound, bottomBound;
	@Override
	public final void recompute() {
		double adj1 = adjust1;
		double adj2 = adjust2;
		// Adjust values are in hundred-thousandths of the width and height; the defaults put the
		// moved point at about 0.29 of the width and 1.125 of the height, below the box.
		double xD = this.width * adj1 / 100000;
		double yD = this.height * adj2 / 100000;
		
		centerXOut = 0 + this.width / 2 + xD - 0;
		centerYOut = 0 + this.height / 2 + yD - 0;
		
		// Multiplying each offset by the other dimension scales both by width times height, so for
		// a positive size the angle depends only on the two adjust values; the defaults give
		// atan2(62500, -20833), about 108.43 degrees.
		xD *= this.height;
		yD *= this.width;
 		angle = Math.toDegrees(Math.atan2(yD, xD));
		angle *= 60000;
		
		// The two ellipse points sit 11 degrees either side of that direction, about 119.43 and
		// 97.43 degrees with the defaults.
		double relAngle = angle + (11 * 60000);
		
		double relAngle2 = angle + 0 - (11 * 60000);
		
		double xA = this.width/2 * Math.cos(Math.toRadians(relAngle/60000));  
		double yA = this.height/2 * Math.sin(Math.toRadians(relAngle/60000));
		startPtX = 0 + (this.width/2) + xA - 0;
		startPtY = 0 + this.height/2 + yA - 0;
		
		double xB = this.width/2 * Math.cos(Math.toRadians(relAngle2/60000));
		double yB = this.height/2 * Math.sin(Math.toRadians(relAngle2/60000));
		
		// The arc's start and end are the angles of the two points as seen from the centre, which
		// differ from relAngle and relAngle2 unless width equals height.
		startAngle = Math.toDegrees(Math.atan2(yA, xA)) * 60000;
		
		swingAngle = 0 + Math.toDegrees(Math.atan2(yB, xB)) * 60000 - startAngle;		
		
		// A zero or negative sweep gets a full turn added; with equal width and height and the
		// defaults, 97.43 minus 119.43 is -22 degrees, which becomes 338 degrees.
		if(!(swingAngle > 0)) {
			swingAngle = 21600000 + swingAngle - 0;
		}
		
		//--- calculate bounding box ----
		xA = this.width / 2 * Math.cos(Math.toRadians(45));  
		yA = this.height / 2 * Math.sin(Math.toRadians(45));
		leftBound =  this.width / 2 + 0 - xA;
		rightBound = this.width / 2 + xA - 0;
		topBound = this.height / 2 + 0 - yA;
		bottomBound = this.height / 2 + yA - 0;
	}

}
