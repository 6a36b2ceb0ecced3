/*
 * Builds an arc and a matching wedge from a start and end angle on a circle of radius 21600. The
 * coordinate box is sized to just the swept part plus the center. Every constructor finishes with
 * onPositionSet, so the public layout fields are ready right after construction. toPathData emits
 * an unfilled arc, then an unstroked path that follows the same arc and closes through the center.
 * Both curves come from the inherited computeArcAngles with identical bounds and endpoints.
 */
package com.lanrobex.office.word.geometry.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathBuilder;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SweepArcShape extends PathBuilder {
	/**
	 * Angles are scaled by 65536 per degree: the default start -5898240 is -90 degrees and the
	 * default end is 0.
	 */
	private double startAngle = -5898240;
	private double endAngle = 0;
	private double widthAdjust = 0;
	private double heightAdjust = 21600;
	private double radiusAdjust = 21600;

	public SweepArcShape(){
		onPositionSet();
	}

	public SweepArcShape(double startAngle, double endAngle, double place, double topOffset, double width){
		this.startAngle = startAngle;
		this.endAngle = endAngle;
		this.widthAdjust = place;
		this.heightAdjust = topOffset;
		this.radiusAdjust = width;
		onPositionSet();
	}

	/**
	 * adj1 to adj5 map, in order, to startAngle, endAngle and the three adjust fields. Missing or
	 * null entries keep defaults, and a null map throws NullPointerException.
	 */
	public SweepArcShape(Map<String, Double> adjustments) {
		Double tempAdj;
		tempAdj = adjustments.get("adj1");
		if(tempAdj != null) {
			startAngle = tempAdj;
		}
		tempAdj = adjustments.get("adj2");
		if(tempAdj != null) {
			endAngle = tempAdj;
		}
		tempAdj = adjustments.get("adj3");
		if(tempAdj != null) {
			widthAdjust = tempAdj;
		}
		tempAdj = adjustments.get("adj4");
		if(tempAdj != null) {
			heightAdjust = tempAdj;
		}
		tempAdj = adjustments.get("adj5");
		if(tempAdj != null) {
			radiusAdjust = tempAdj;
		}
		onPositionSet();
	}

	/**
	 * These fields are public and rewritten on each onPositionSet call. The arc2 group always
	 * receives the same values as the arc1 group.
	 */
	public double arc1Left;
	public double arc1Top;
	public double arc1Right;
	public double arc1Bottom;

	public double start1X;
	public double start1Y;

	public double end1X;
	public double end1Y;

	public double arc2Left;
	public double arc2Top;
	public double arc2Right;
	public double arc2Bottom;

	public double start2X;
	public double start2Y;

	public double end2X;
	public double end2Y;

	public double centerX;
	public double centerY;

	public double width;
	public double height;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();

		ShapePath arcPath = new ShapePath();
		arcPath.width = width;
		arcPath.height = height;
		arcPath.extrusionOk = false;
		arcPath.fill = ShapePath.FillMode.None;
		arcPath.addCommand(new MoveTo(start1X, start1Y));
		arcPath.addCommand(computeArcAngles(arc1Left, arc1Top, arc1Right, arc1Bottom, start1X, start1Y, end1X, end1Y, true));
		paths.add(arcPath);

		ShapePath linePath = new ShapePath();
		linePath.width = width;
		linePath.height = height;
		linePath.extrusionOk = false;
		// The wedge fills without an outline while arcPath strokes without fill, so a line appears
		// only along the curve.
		linePath.stroke = false;
		linePath.addCommand(new MoveTo(start2X, start2Y));
		linePath.addCommand(computeArcAngles(arc2Left, arc2Top, arc2Right, arc2Bottom, start2X, start2Y, end2X, end2Y, true));
		linePath.addCommand(new LineTo(centerX, centerY));
		linePath.addCommand(new CloseCommand());
		paths.add(linePath);

		return paths;
	}

	@Override
	protected final void onPositionSet() {
		double temp;
		temp = startAngle / 65536.;
		double angle1 = temp;
		temp = endAngle / 65536.;
		double angle2 = temp;
		// Equal angles are read as a full turn, so the end becomes 360 degrees.
		if(angle1==angle2) {
			angle2 = 360.;
		}
		angle1 = Math.toRadians(angle1);
		angle2 = Math.toRadians(angle2);
		double x1 = Math.cos(angle1);
		double y1 = Math.sin(angle1);
		double x2 = Math.cos(angle2);
		double y2 = Math.sin(angle2);
		// bounding box of the sweep on the unit circle
		double minX;
		double maxX;
		double minY;
		double maxY;
		// Cases split on the signs of the start point, then the end point. Within one quadrant
		// they also compare y values to tell whether the end comes after the start. A bound of ±1
		// is used where the sweep passes that extreme of the unit circle, and a bound of 0 brings
		// the center into the box.
		if(x1 >= 0.) {
			if(y1 >= 0.) {
				if(x2 >= 0.) {
					if(y2 >= y1) {
						minX = 0.;
						maxX = x1;
						minY = 0.;
						maxY = y2;
					} else {
						minX = -1.;
						maxX = y2 >= 0. ? 1. : Math.max(x1, x2);
						minY = -1.;
						maxY = 1.;
					}
				} else {
					if( y2 >= 0.) {
						minX = x2;
						maxX = x1;
						minY = 0.;
						maxY = 1.;
					} else {
						minX = -1.;
						maxX = x1;
						minY = y2;
						maxY = 1.;
					}
				}
			} else {
				if(x2 >= 0.) {
					if(y2 >= y1) {
						if(y2 >= 0.) {
							minX = 0.;
							maxX = 1.;
							minY = y1;
							maxY = y2;
						} else {
							minX = 0.;
							maxX = x2;
							minY = y1;
							maxY = 0.;
						}
					} else {
						minX = -1.;
						maxX = 1.;
						minY = -1.;
						maxY = 1.;
					}
				} else {
					if(y2 >= 0.) {
						minX = x2;
					} else {
						minX = -1.;
					}
					minY = Math.min(y1, y2);
					maxX = 1.;
					maxY = 1.;
				}
			}
		} else {
			if(y1 >= 0.) {
				if(x2 >= 0.) {
					minX = -1.;
					maxX = y2 >= 0. ? 1. : x2;
					minY = -1.;
					maxY = Math.max(y1, y2);
				} else {
					if(y2 <= y1) {
						if(y2 >= 0.) {
							minX = x2;
							minY = 0.;
						} else {
							minX = -1.;
							minY = y2;
						}
						maxX = 0.;
						maxY = y1;
					} else {
						minX = -1.;
						minY = -1.;
						maxX = 1.;
						maxY = 1.;
					}
				}
			} else {
				if(x2 >= 0.) {
					if(y2 >= 0.) {
						minX = x1;
						minY = -1.;
						maxX = 1.;
						maxY = y2;
					} else {
						minX = x1;
						minY = -1.;
						maxX = x2;
						maxY = 0.;
					}
				} else {
					if(y2 >= y1) {
						if(y2 >= 0.) {
							minX = Math.min(x1, x2);
						} else {
							minX = -1.;
						}
						minY = -1.;
						maxX = 1.;
						maxY = 1.;
					} else {
						minX = x1;
						minY = y2;
						maxX = 0.;
						maxY = 0.;
					}
				}
			}
		}
		// Default trace: cos(-90 degrees) comes out as a tiny positive value, so x1 ≥ 0, y1 = -1,
		// x2 = 1, y2 = 0. This gives minX 0, maxX 1, minY -1 and maxY 0, so width and height are
		// 21600 and the origin is (0, 21600).
		double height = (maxY-minY)*21600.;
		// Offsetting by the negated minimum moves the box's lower corner to (0, 0). The ellipse
		// bounds are the center ±21600, with the defaults (-21600, 0, 21600, 43200).
		double originX = -minX * 21600.;
		double originY = -minY * 21600.;
		double a1Left = originX -21600.;
		double a1Top = originY -21600.;
		double a1Right = originX + 21600.;
		double a1Bottom = originY + 21600.;
		// With the defaults the arc runs from about (0, 0) to (21600, 21600).
		double a1StartX = x1 * 21600. + originX;
		double a1StartY = y1 * 21600. + originY;
		double a1EndX = x2 * 21600. + originX;
		double a1EndY = y2 * 21600. + originY;
		double width = (maxX-minX)*21600.;
		// The local width and height shadow the fields, hence the this. prefix.
		this.width = width;
		this.height = height;
		this.arc1Left = a1Left;
		this.arc1Top = a1Top;
		this.arc1Right = a1Right;
		this.arc1Bottom = a1Bottom;
		this.start1X = a1StartX;
		this.start1Y = a1StartY;
		this.end1X = a1EndX;
		this.end1Y = a1EndY;
		this.arc2Left = a1Left;
		this.arc2Top = a1Top;
		this.arc2Right = a1Right;
		this.arc2Bottom = a1Bottom;
		this.start2X = a1StartX;
		this.start2Y = a1StartY;
		this.end2X = a1EndX;
		this.end2Y = a1EndY;
		// The wedge's LineTo closes back to this center point.
		this.centerX = originX;
		this.centerY = originY;
	}
}
