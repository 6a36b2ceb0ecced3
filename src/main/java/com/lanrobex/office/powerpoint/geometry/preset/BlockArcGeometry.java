/*
 * Builds the outline of a thick elliptical ring segment. recompute clamps the three adjust values
 * and turns them into outer and inner arc endpoints, sweep angles and a bounding box, all stored
 * in fields; getPaths and getTextBox only read those fields. Angles are in 60000ths of a degree,
 * so 21600000 is a full turn. No constructor calls recompute, so it must run after the adjust
 * values and the inherited width and height are set, and before the path or text box is read;
 * otherwise those methods see the zero defaults of the computed fields.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.ArcToCommand;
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
 * Block arc between a start and an end angle, whose thickness is a proportion
 * of the smaller side of the shape.
 */
public class BlockArcGeometry extends Geometry {
	/**
	 * With the default end of 0, this start of 10800000 (180 degrees) sweeps from the left edge
	 * through y = 0 to the right edge.
	 */
	private static final double DEFAULT_ADJUST_1=10800000;
	private static final double DEFAULT_ADJUST_2=0;
	/**
	 * Over the divisor 100000 used in recompute, 25000 makes the band a quarter of the smaller
	 * side thick.
	 */
	private static final double DEFAULT_ADJUST_3=25000;

	public BlockArcGeometry(double adjust1, double adjust2, double adjust3) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
		this.adjust3 = adjust3;
	}
	
	public BlockArcGeometry() {
		
	}

	/**
	 * Keys adj1, adj2 and adj3 override the matching adjust value; absent keys and keys mapped to
	 * null keep the default. Values are not clamped here; recompute does that.
	 */
	public BlockArcGeometry(Map<String, Double> a) {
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
	}

	/**
	 * (x,y) of the start point of the outer arc
	 */
	private double startX;
	private double startY;
	
	/**
	 * (x,y) of the start point of the inner arc
	 */
	private double innerStartX;
	private double innerStartY;
	
	/**
	 * Bounding box of the arc
	 */
	private double minX;
	private double maxX;
	private double minY;
	private double maxY;
	
	/**
	 * Two middle points
	 */
	private double midX1;
	private double midY1;
	private double midAngle1;
	
	private double midX2;
	private double midY2;
	private double midAngle2;
	
	/**
	 * Average of midAngle1 and midAngle2. getPaths and getTextBox do not read any of the mid
	 * fields.
	 */
	private double midAngle;
	
	/**
	 * The radius of the inner ellipse
	 */
	private double innerRadiusX;
	private double innerRadiusY;
	
	/**
	 * The parameters used to draw the outer ellipse 
	 */
	private double startAngle;
	private double swingAngle;
	
	/**
	 * The parameters used to draw the inner ellipse
	 */
	private double endAngle;
	private double reverseSwing;
	
	
	private double adjust1 = DEFAULT_ADJUST_1;
	private double adjust2 = DEFAULT_ADJUST_2;
	private double adjust3 = DEFAULT_ADJUST_3;
	
	
	@Override
	public final Rect2 getTextBox() {
		// Casting to int truncates each bound toward zero, so fractional extents are dropped.
		return new Rect2((int) minX, (int) minY, (int) maxX, (int) maxY);
	}

	@Override
	public final List<Path2> getPaths() {

		List<Path2> paths = new ArrayList<Path2>();

		Path2 bodyPath = new Path2();
		bodyPath.addCommand(new MoveTo(startX, startY));
		// The outer arc runs forward through swingAngle. The line then crosses the band at the end
		// angle, and the inner arc runs back by the negated sweep, so closing returns along the
		// start-angle edge.
		bodyPath.addCommand(new ArcToCommand(width/2, height/2, startAngle, swingAngle));
		bodyPath.addCommand(new LineTo(innerStartX, innerStartY));
		bodyPath.addCommand(new ArcToCommand(innerRadiusX, innerRadiusY, endAngle, reverseSwing));
		bodyPath.addCommand(new CloseCommand());
		paths.add(bodyPath);

		return paths;
	}

	/**
	 * Recompute the path according to current width, height and adjust values.
	 */
	@Override
	public final void recompute() {
		
		// Clamping to [0, 21599999] keeps both angles within one turn.
		this.startAngle = (this.adjust1 < 0) ? 0 : (this.adjust1 > 21599999) ? 21599999 : this.adjust1;
		this.endAngle = (this.adjust2 < 0) ? 0 : (this.adjust2 > 21599999) ? 21599999 : this.adjust2;
				
		// The cap of 50000 limits the thickness to half the smaller side, so the inner radii never
		// go negative.
		double proportion = (this.adjust3 < 0) ? 0 : (this.adjust3 > 50000) ? 50000 : this.adjust3; 
		
		// The sweep is always positive: end minus start when the end is ahead, otherwise wrapped
		// by a full turn. Start 10800000 and end 0 give -10800000, so the swing is 10800000. Equal
		// angles give 0 and thus a full 21600000 ring.
		double goWay = this.endAngle + 0 - this.startAngle;
		if (goWay > 0) {
			this.swingAngle = goWay;
		}
		else {
			this.swingAngle = 21600000 + goWay + 0;
		}

		this.reverseSwing = 0 - this.swingAngle;
		
		
		//end points of the outer arc
		double sx1 = this.width/2 * Math.sin(Math.toRadians(this.startAngle/60000));
		double sy1 = this.height/2 * Math.cos(Math.toRadians(this.startAngle/60000));
		
		double ex1 = this.width/2 * Math.sin(Math.toRadians(this.endAngle/60000));
		double ey1 = this.height/2 * Math.cos(Math.toRadians(this.endAngle/60000));
		
		// atan2(sx1, sy1) gives the parametric angle t with tan t = (width/height) tan θ. The
		// point (width/2 cos t, height/2 sin t) therefore lies on the ray from the center at angle
		// θ; on a circle, t equals θ.
		double sx1t = this.width / 2 * Math.cos(Math.atan2(sx1, sy1));
		double sy1t = this.height / 2 * Math.sin(Math.atan2(sx1, sy1));
		
		double ex1t = this.width / 2 * Math.cos(Math.atan2(ex1, ey1));
		double ey1t = this.height / 2 * Math.sin(Math.atan2(ex1, ey1));		
		
		this.startX = this.width / 2 + (sx1t + 0) - 0;
		this.startY = this.height / 2 + (sy1t + 0) - 0;
		
		double endX = this.width / 2 + (ex1t + 0) - 0;
		double endY = this.height / 2 + (ey1t + 0) - 0;
		
		
		//end points of the inner ellipse
		//use startAngle, endAngle and innerRadiusX, innerRadiusY
		double smallEdge = Math.min(this.width, this.height);
		double _adjustThree = smallEdge * proportion / 100000;
		
		// Both radii shrink by the same absolute thickness, so the band is equally thick along
		// both axes.
		innerRadiusX = this.width / 2 + 0 - _adjustThree;
		innerRadiusY = this.height / 2 + 0 - _adjustThree;		
		
		// The inner arc starts at the end angle and finishes at the start angle because it is
		// traversed backwards.
		double sx2 = innerRadiusX * Math.sin(Math.toRadians(this.endAngle/60000));
		double sy2 = innerRadiusY * Math.cos(Math.toRadians(this.endAngle/60000));
		
		double ex2 = innerRadiusX * Math.sin(Math.toRadians(this.startAngle/60000));
		double ey2 = innerRadiusY * Math.cos(Math.toRadians(this.startAngle/60000));
		
		double sx2t = innerRadiusX * Math.cos(Math.atan2(sx2, sy2));
		double sy2t = innerRadiusY * Math.sin(Math.atan2(sx2, sy2));
		
		double ex2t = innerRadiusX * Math.cos(Math.atan2(ex2, ey2));
		double ey2t = innerRadiusY * Math.sin(Math.atan2(ex2, ey2));
		
		innerStartX = this.width / 2 + (sx2t + 0) - 0;
		innerStartY = this.height / 2 + (sy2t + 0) - 0;

		double innerEndX = this.width / 2 + (ex2t + 0) - 0;
		double innerEndY = this.height / 2 + (ey2t + 0) - 0;
		
		//min max x and y value
		double tempeForMax = 21600000 - this.startAngle;
		double tempeForCurrentArcMax = this.swingAngle + 0 - tempeForMax;
		double tempeForCurrentMax = Math.max(Math.max(this.startX, this.innerStartX), Math.max(endX, innerEndX));
		this.maxX = (tempeForCurrentArcMax > 0) ? this.width : tempeForCurrentMax;
		
		// This is the distance forward to 90 degrees, the largest y. A start at or past it adds a
		// full turn, so 27000000 is 5400000 plus 21600000. The same scheme measures to 180 degrees
		// for minX and 270 degrees for minY.
		tempeForMax = 5400000 - this.startAngle;
		if (!(tempeForMax > 0)) {
			tempeForMax = 27000000 - this.startAngle;
		}
		tempeForCurrentArcMax = this.swingAngle + 0 - tempeForMax;
		tempeForCurrentMax = Math.max(Math.max(this.startY, this.innerStartY), Math.max(endY, innerEndY));
		this.maxY = (tempeForCurrentArcMax > 0) ? this.height : tempeForCurrentMax;
				
		tempeForMax = 10800000 - this.startAngle;
		if (!(tempeForMax > 0)) {
			tempeForMax = 32400000 - this.startAngle;
		}
		tempeForCurrentArcMax = this.swingAngle + 0 - tempeForMax;
		tempeForCurrentMax = Math.min(Math.min(this.startX, this.innerStartX), Math.min(endX, innerEndX));
		this.minX = (tempeForCurrentArcMax > 0) ? 0 : tempeForCurrentMax;
				
		// With start and swing both 10800000 this distance is 5400000, which the sweep exceeds, so
		// minY becomes 0. The other bounds come from the end points, giving the full width and y
		// from 0 to height/2.
		tempeForMax = 16200000 - this.startAngle;
		if (!(tempeForMax > 0)) {
			tempeForMax = 37800000 - this.startAngle;
		}
		tempeForCurrentArcMax = this.swingAngle + 0 - tempeForMax;
		tempeForCurrentMax = Math.min(Math.min(this.startY, this.innerStartY), Math.min(endY, innerEndY));
		this.minY = (tempeForCurrentArcMax > 0) ? 0 : tempeForCurrentMax;
		
		//middle points between the outer and inner arc ends
		this.midX1 = (this.startX + innerEndX)/2;
		this.midY1 = (this.startY + innerEndY)/2;
		
		this.midX2 = (this.innerStartX + endX)/2;
		this.midY2 = (this.innerStartY + endY)/2;
		
		this.midAngle1 = this.startAngle + 0 - 5400000;
		this.midAngle2 = this.endAngle + 5400000 - 0;
		
		this.midAngle = (this.midAngle1 + this.midAngle2)/2;
	}
}
