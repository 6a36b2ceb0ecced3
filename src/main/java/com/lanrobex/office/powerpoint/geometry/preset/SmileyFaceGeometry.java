/*
 * Builds a face from four paths in this order: a filled ellipse with no stroke, two small ellipses
 * in a darker fill, an unfilled quadratic curve, and a stroked outline of the full ellipse. The
 * single adj moves the curve's end points and its control point vertically in opposite senses, so
 * the sign of adj sets which way the curve bends. recompute() clamps adj and caches every
 * coordinate in fields. In those fields, bandY is the y of both curve end points and bandCenterY
 * the y of the control point, while innerX1 and innerY1 are the small radii. getPaths() and
 * getTextBox() only read these fields.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.QuadTo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmileyFaceGeometry extends Geometry {

	// /////////////////////////////////////////////////////////////////////
	// Initial values.
	private double adj = 4653;// -4653 <= adj <= 4653

	// /////////////////////////////////////////////////////////////////////
	// Auto-calculated states.
	private double bandX, bandY, arcStartX, arcEndX, arcStartY, bandEndX, bandCenterY, textLeft, textTop, textRight, textBottom, innerX1, innerY1, flagFill;

	// ///////////////////////////////////////////////////////////////////////
	// Life cycle.
	// ///////////////////////////////////////////////////////////////////////
	public SmileyFaceGeometry(double adj) {
		this();
		this.adj = adj;
	}

	public SmileyFaceGeometry() {
	}

	public SmileyFaceGeometry(Map<String, Double> adjustments) {
		this();
		Double adj_temp = adjustments.get("adj");
		if (adj_temp != null) {
			adj = adj_temp;
		}
	}

	// ///////////////////////////////////////////////////////////////////
	// Geometry
	// ///////////////////////////////////////////////////////////////////
	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) textLeft, (int) textTop, (int) textRight, (int) textBottom);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();

		Path2 p0 = new Path2();
		// p0 fills the full ellipse without a stroke; p3 strokes the same ellipse afterwards, so
		// the outline is drawn over the filled parts.
		p0.extrusionOk = false;
		p0.stroke = false;
		p0.addCommand(new MoveTo(0, height / 2.0));
		// The radii are half the width and half the height, so starting from the left middle the
		// arc traces the ellipse inscribed in the frame.
		p0.addCommand(new ArcToCommand(width / 2.0, height / 2.0, 10800000.0, 21600000.0));
		p0.addCommand(new CloseCommand());
		paths.add(p0);

		Path2 p1 = new Path2();
		p1.extrusionOk = false;
		// The two small arcs are drawn with the darker fill mode on top of the base fill.
		p1.fill = Path2.FillMode.DarkenLess;
		// Both small ellipses start at the same y, arcStartY, at 6215/21600 and 13135/21600 of the
		// width, so the pair sits at fixed fractions of the frame whatever adj is.
		p1.addCommand(new MoveTo(arcStartX, arcStartY));
		p1.addCommand(new ArcToCommand(innerX1, innerY1, 10800000.0, 21600000.0));
		p1.addCommand(new MoveTo(arcEndX, arcStartY));
		p1.addCommand(new ArcToCommand(innerX1, innerY1, 10800000.0, 21600000.0));
		paths.add(p1);

		Path2 p2 = new Path2();
		p2.extrusionOk = false;
		// FillMode.None keeps the open curve unfilled.
		p2.fill = Path2.FillMode.None;
		p2.addCommand(new MoveTo(bandX, bandY));
		// The control point sits at the horizontal centre, 4*y1 below the end points; with y
		// growing downward, a positive adj puts it below them and a negative adj above.
		p2.addCommand(new QuadTo(width / 2.0, bandCenterY, bandEndX, bandY));
		paths.add(p2);

		Path2 p3 = new Path2();
		p3.fill = Path2.FillMode.None;
		p3.addCommand(new MoveTo(0, height / 2.0));
		p3.addCommand(new ArcToCommand(width / 2.0, height / 2.0, 10800000.0, 21600000.0));
		p3.addCommand(new CloseCommand());
		paths.add(p3);

		return paths;
	}

	@Override
	public final void recompute() {
		double adj_clamp = adj;
		// The adjustment is held to +-4653, the range noted on the field.
		if (adj_clamp < -4653) {
			adj_clamp = -4653;
		} else if (adj_clamp > 4653) {
			adj_clamp = 4653;
		}
		// The divisor here is 21699, unlike the 21600 used by the neighbouring lines.
		bandX = width * 4969.0 / 21699.0;
		arcStartX = width * 6215.0 / 21600.0;
		arcEndX = width * 13135.0 / 21600.0;
		bandEndX = width * 16640.0 / 21600.0;
		arcStartY = height * 7570.0 / 21600.0;
		double y0 = height * 16515.0 / 21600.0;
		// For a height of 21600 and adj 4653 this gives about 1005 units of offset; a negative adj
		// moves the band the other way.
		double y1 = height * adj_clamp / 100000.0;

		// For a height of 21600 and adj 4653: y0 = 16515 and y1 ≈ 1005, so bandY ≈ 15510, flagFill
		// ≈ 17520 and bandCenterY ≈ 2010 + 17520 = 19530.
		bandY = 0 + y0 - y1;
		flagFill = y0 + y1 - 0;
		// The control point lies twice y1 beyond flagFill, so the curve bows further than the
		// endpoints are offset.
		bandCenterY = adj_clamp * height / 50000.0 + flagFill - 0;

		// text box is the square inscribed in the ellipse
		double cx = width / 2 * Math.cos(Math.toRadians(45));
		double cy = height / 2 * Math.sin(Math.toRadians(45));

		// cx and cy are the half-extents times cos and sin of 45 degrees, so a 200x100 frame gives
		// a box from about 29.3 to 170.7 across and 14.6 to 85.4 down.
		textLeft = width / 2 + 0 - cx;
		textRight = cx + width / 2 - 0;
		textTop = height / 2 + 0 - cy;
		textBottom = height / 2 + cy - 0;
		// Both small radii are 1125/21600 of their own axis, so the small ellipses scale with the
		// frame and keep its aspect ratio.
		innerX1 = 1125.0 * width / 21600.0;
		innerY1 = 1125.0 * height / 21600.0;
	}
}
