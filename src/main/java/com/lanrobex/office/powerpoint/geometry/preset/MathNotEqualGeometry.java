/*
 * Describes a not-equal sign: two horizontal bars across the middle, crossed by a slanted band
 * with one tip corner on the top edge and one on the bottom edge. adjust1 sets the bar thickness
 * and the band's cross-section, adjust2 sets the band's angle and adjust3 sets the gap between the
 * bars. recompute() clamps the three values and stores every vertex. getPaths() then walks the
 * twenty vertices, starting at the top bar's left end.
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
 * Outline built from three adjust values. Every point is derived in recompute(), which must run
 * before getTextBox() or getPaths().
 */
public class MathNotEqualGeometry extends Geometry {
	private double adjustLimit;
	private double leftX;
	private double rightX;
	private double lowerRightY;
	private double topY;
	private double insetTopY;
	private double centerX;
	private double centerX2;
	private double centerTopY;
	private double centerBottomY;
	private double centerY;
	private double centerY2;
	private double point1X;
	private double point1Y;
	private double point2X;
	private double point3X;
	private double point3Y;
	private double point4X;
	private double point5X;
	private double point5Y;
	private double point6X;
	private double point6Y;
	private double point7X;
	private double point7Y;
	private double point8X;
	private double point8Y;
	private double point9X;
	private double point9Y;
	private double lowerY;

	private double adjust1 = 23520;
	private double adjust2 = 6600000;
	private double adjust3 = 11760;

	public MathNotEqualGeometry(double adjust1, double adjust2, double adjust3) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
		this.adjust3 = adjust3;
	}

	public MathNotEqualGeometry() {
		super();
	}

	public MathNotEqualGeometry(Map<String, Double> adjs) {
		this();
		Double adj1 = adjs.get("adj1");
		if (adj1 != null)
			this.adjust1 = adj1;
		Double adj2 = adjs.get("adj2");
		if (adj2 != null)
			this.adjust2 = adj2;
		Double adj3 = adjs.get("adj3");
		if (adj3 != null)
			this.adjust3 = adj3;
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) leftX, (int) topY, (int) rightX, (int) lowerRightY);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		Path2 path = new Path2();
		// The walk runs along the top bar's top edge to the band, around the band's top tip and on
		// to the right end. It then goes down and back along the bar's lower edge to the band,
		// down the band to the lower bar, and through the same pattern mirrored in the lower half
		// back to the start.
		path.addCommand(new MoveTo(leftX, topY));
		path.addCommand(new LineTo(point2X, topY));
		path.addCommand(new LineTo(point1X, point1Y));
		path.addCommand(new LineTo(point3X, point3Y));
		path.addCommand(new LineTo(point4X, topY));
		path.addCommand(new LineTo(rightX, topY));
		path.addCommand(new LineTo(rightX, insetTopY));
		path.addCommand(new LineTo(point5X, insetTopY));
		path.addCommand(new LineTo(point6X, lowerY));
		path.addCommand(new LineTo(rightX, lowerY));
		path.addCommand(new LineTo(rightX, lowerRightY));
		path.addCommand(new LineTo(point7X, lowerRightY));
		path.addCommand(new LineTo(point8X, point8Y));
		path.addCommand(new LineTo(point9X, point9Y));
		path.addCommand(new LineTo(point7Y, lowerRightY));
		path.addCommand(new LineTo(leftX, lowerRightY));
		path.addCommand(new LineTo(leftX, lowerY));
		path.addCommand(new LineTo(point6Y, lowerY));
		path.addCommand(new LineTo(point5Y, insetTopY));
		path.addCommand(new LineTo(leftX, insetTopY));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public final void recompute() {
		double adj = this.adjust1;
		if (adj < 0)
			adj = 0;
		else if (adj > 50000)
			adj = 50000;
		// adj2 is an angle in 60000ths of a degree, clamped to 4200000..6600000, which is 70° to
		// 110°.
		double adj2 = this.adjust2;
		if (adj2 < 4200000)
			adj2 = 4200000;
		else if (adj2 > 6600000)
			adj2 = 6600000;
		// The ceiling for adj3 depends on the clamped adj, so adj must be clamped first. Example:
		// adj 23520 gives wd = 52960, and the default adj3 of 11760 fits under it.
		double wd = 100000 - 2 * adj / 1;
		adjustLimit = wd;
		// Capping adj3 at wd keeps 2 * yd + 2 * hd within height, so topY never drops below 0 and
		// lowerRightY never exceeds height.
		double adj3 = this.adjust3;
		if (adj3 < 0)
			adj3 = 0;
		else if (adj3 > wd)
			adj3 = wd;
		// For height 1000 with the defaults, yd = 235.2 and hd = 58.8, so insetTopY = 441.2,
		// lowerY = 558.8, topY = 206 and lowerRightY = 794.
		double yd = adj * this.height / 100000;
		double hd = adj3 * this.height / 200000;
		// xd is fixed at 73490/200000 of the width. For width 1000, leftX = 132.55 and rightX =
		// 867.45 whatever the adjusts are.
		double xd = 73490 * this.width / 200000;
		leftX = width / 2 + 0 - xd;
		rightX = xd + width / 2 - 0;
		insetTopY = height / 2 + 0 - hd;
		lowerY = hd + height / 2 - 0;
		topY = insetTopY + 0 - yd;
		lowerRightY = lowerY + yd - 0;
		// tilt of the slanted stroke, relative to vertical (60000ths of a degree)
		double a2 = 0 + adj2 - 5400000;
		double c2 = height / 2 * Math.tan(Math.toRadians(a2 / 60000));
		double d1 = Math.sqrt(c2 * c2 + (height / 2) * (height / 2) + 0);
		// e1 is the horizontal width of the slanted band. It divides by height / 2, so a height of
		// 0 gives NaN or infinite values.
		double e1 = d1 * yd / (height / 2);
		// leftEdgeX is the band's left edge at y = 0. With width 1000 and the values above, e1 =
		// 250.30 and leftEdgeX = 556.84.
		double leftEdgeX = width / 2 + c2 - 1 * e1 / 2;
		// Each value is the x of the band's left edge at a given y: leftEdgeX - y * c2 / (height /
		// 2). point5Y, point6Y and point7Y are x coordinates, and getPaths() passes them as x.
		point2X = 0 + leftEdgeX - topY * c2 / (height / 2);
		point5Y = 0 + leftEdgeX - insetTopY * c2 / (height / 2);
		point6Y = 0 + leftEdgeX - lowerY * c2 / (height / 2);
		point7Y = 0 + leftEdgeX - lowerRightY * c2 / (height / 2);
		// Adding e1 gives the matching right-edge x at the same y.
		double rightEdgeX = leftEdgeX + e1 - 0;
		point4X = point2X + e1 - 0;
		point5X = point5Y + e1 - 0;
		point6X = point6Y + e1 - 0;
		point7X = e1 + point7Y - 0;
		// (capDx, capDy) has length yd and lies at right angles to the band, so each tip is cut
		// square to the band's direction. In the example it is (221.01, 80.45).
		double capDx = height / 2 * yd / d1;
		double innerX = 0 + rightEdgeX - capDx;
		// The sign of a2 picks which tip corner sits on y = 0. If a2 > 0, point1 = (leftEdgeX, 0)
		// and point3 is one cap step along from it. Otherwise point3 = (rightEdgeX, 0) and point1
		// is one cap step back, so point1Y = -capDy, which is zero or positive because c2 is then
		// zero or negative.
		point3X = a2 > 0 ? leftEdgeX + capDx - 0 : rightEdgeX;
		point1X = a2 > 0 ? leftEdgeX : innerX;
		double capDy = yd * c2 / d1;
		double negCapDy = 0 - capDy;
		point3Y = a2 > 0 ? capDy : 0;
		point1Y = a2 > 0 ? 0 : negCapDy;
		// The lower points mirror point1 and point3 through the centre: (width - x, height - y).
		point9X = width + 0 - point3X;
		point8X = width + 0 - point1X;
		point9Y = height + 0 - point3Y;
		point8Y = height + 0 - point1Y;
		centerX = (point3X + point1X) / 2;
		centerX2 = (point8X + point9X) / 2;
		centerY2 = (point3Y + point1Y) / 2;
		centerTopY = (topY + insetTopY) / 2;
		centerBottomY = (lowerY + lowerRightY) / 2;
		centerY = (point8Y + point9Y) / 2;
	}
}
