/*
 * Builds a curved band from three adjust values. recompute clamps them and fills the coordinate
 * fields, and getPaths reads those fields to emit a fill-only body, a darker fill for the middle
 * section and a stroke-only outline with crease lines. Every curve is a quadratic lying on a
 * parabola, and the upper edges repeat the lower curves shifted up by depthX.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.QuadTo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Cube-like shape driven by three adjust values on a 0 to 100000 scale; recompute must run before
 * getPaths or getTextBox, since every coordinate field is filled there.
 */
public class EllipseRibbon2Geometry extends Geometry {
	/**
	 * adjust and adjust3Min are written by recompute: they hold the clamped adj1 and the lower
	 * bound for adj3.
	 */
	private double adjust1 = 25000, adjust2 = 50000, adjust3 = 12500, adjust, adjust3Min;

	public EllipseRibbon2Geometry(double adjust1, double adjust2, double adjust3) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
		this.adjust3 = adjust3;
	}

	public EllipseRibbon2Geometry() {
	}

	/**
	 * Keys missing from the map keep their defaults, so an empty map gives the same shape as the
	 * no-argument constructor.
	 */
	public EllipseRibbon2Geometry(Map<String, Double> adjustValues) {
		this();
		Double val = adjustValues.get("adj1");
		if (val != null)
			adjust1 = val;
		val = adjustValues.get("adj2");
		if (val != null)
			adjust2 = val;
		val = adjustValues.get("adj3");
		if (val != null)
			adjust3 = val;
	}

	/**
	 * depthX and innerRightX are derived from height and are used as y positions.
	 */
	private double frontLeftX, frontTopY, frontRightX, frontMidY, frontBottomY, height1, innerLeftX, halfRightX,
			rightEdgeX, depthRightY, bottomEdgeY;
	private double midRightX, topMidY, halfDepthY, innerRightX, innerBottomY, depthX, leftMidX, midBottomY, frontInnerX,
			frontInnerY, halfDepthX, height2;

	/**
	 * For 800 x 400 with the defaults, this gives left 200, top 12 (from 12.5), right 600 and
	 * depthX 300.
	 */
	@Override
	public final Rect2 getTextBox() {
		// The fields are truncated toward zero by the int casts, so fractional coordinates are
		// dropped.
		return new Rect2((int) frontLeftX, (int) frontBottomY, (int) frontRightX, (int) depthX);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<>();
		{
			// Body fill, not stroked
			Path2 path1 = new Path2();
			path1.extrusionOk = false;
			path1.stroke = false;
			// Runs left to right along the lower edges, up the right end through the notch at
			// rightEdgeX, right to left along the upper edges, and down the left end through the
			// notch at width / 8.
			path1.addCommand(new MoveTo(0, height));
			path1.addCommand(new QuadTo(halfDepthX, halfDepthY, frontInnerX, frontInnerY));
			path1.addCommand(new LineTo(frontLeftX, frontTopY));
			path1.addCommand(new QuadTo(width / 2, frontMidY, frontRightX, frontTopY));
			path1.addCommand(new LineTo(innerLeftX, frontInnerY));
			path1.addCommand(new QuadTo(halfRightX, halfDepthY, width, height));
			path1.addCommand(new LineTo(rightEdgeX, bottomEdgeY));
			path1.addCommand(new LineTo(width, height2));
			path1.addCommand(new QuadTo(midRightX, midBottomY, frontRightX, depthRightY));
			path1.addCommand(new LineTo(frontRightX, frontBottomY));
			path1.addCommand(new QuadTo(width / 2, topMidY, frontLeftX, frontBottomY));
			path1.addCommand(new LineTo(frontLeftX, depthRightY));
			path1.addCommand(new QuadTo(leftMidX, midBottomY, 0, height2));
			path1.addCommand(new LineTo(width / 8, bottomEdgeY));
			path1.addCommand(new CloseCommand());

			result.add(path1);

		}
		{
			// Part filled slightly darker
			Path2 path2 = new Path2();
			path2.extrusionOk = false;
			path2.fill = Path2.FillMode.DarkenLess;
			path2.stroke = false;
			// Covers the region between the creases at frontInnerX and innerLeftX, under the front
			// curve; innerRightX is the control y of its bottom curve.
			path2.addCommand(new MoveTo(frontInnerX, innerBottomY));
			path2.addCommand(new LineTo(frontInnerX, frontInnerY));
			path2.addCommand(new LineTo(frontLeftX, frontTopY));
			path2.addCommand(new QuadTo(width / 2, frontMidY, frontRightX, frontTopY));
			path2.addCommand(new LineTo(innerLeftX, frontInnerY));
			path2.addCommand(new LineTo(innerLeftX, innerBottomY));
			path2.addCommand(new QuadTo(width / 2, innerRightX, frontInnerX, innerBottomY));
			path2.addCommand(new CloseCommand());

			result.add(path2);
		}
		{
			// Lines

			Path2 path3 = new Path2();
			path3.extrusionOk = false;
			path3.fill = Path2.FillMode.None;

			// Traces the same outline as path1, in reverse.
			path3.addCommand(new MoveTo(0, height));
			path3.addCommand(new LineTo(width / 8, bottomEdgeY));
			path3.addCommand(new LineTo(0, height2));
			path3.addCommand(new QuadTo(leftMidX, midBottomY, frontLeftX, depthRightY));
			path3.addCommand(new LineTo(frontLeftX, frontBottomY));
			path3.addCommand(new QuadTo(width / 2, topMidY, frontRightX, frontBottomY));
			path3.addCommand(new LineTo(frontRightX, depthRightY));
			path3.addCommand(new QuadTo(midRightX, midBottomY, width, height2));
			path3.addCommand(new LineTo(rightEdgeX, bottomEdgeY));
			path3.addCommand(new LineTo(width, height));
			path3.addCommand(new QuadTo(halfRightX, halfDepthY, innerLeftX, frontInnerY));
			path3.addCommand(new LineTo(frontRightX, frontTopY));
			path3.addCommand(new QuadTo(width / 2, frontMidY, frontLeftX, frontTopY));
			path3.addCommand(new LineTo(frontInnerX, frontInnerY));
			path3.addCommand(new QuadTo(halfDepthX, halfDepthY, 0, height));
			path3.addCommand(new CloseCommand());

			// Each MoveTo below starts a separate two-point line, drawing the four vertical
			// creases at frontLeftX, frontRightX, frontInnerX and innerLeftX.
			path3.addCommand(new MoveTo(frontLeftX, frontTopY));
			path3.addCommand(new LineTo(frontLeftX, depthRightY));
			path3.addCommand(new MoveTo(frontRightX, depthRightY));
			path3.addCommand(new LineTo(frontRightX, frontTopY));
			path3.addCommand(new MoveTo(frontInnerX, innerBottomY));
			path3.addCommand(new LineTo(frontInnerX, frontInnerY));
			path3.addCommand(new MoveTo(innerLeftX, frontInnerY));
			path3.addCommand(new LineTo(innerLeftX, innerBottomY));

			result.add(path3);
		}

		return result;
	}

	@Override
	public final void recompute() {
		// adj1 is clamped to 0..100000 and adj2 to 25000..75000 before any use, so out-of-range
		// input never reaches the geometry.
		adjust = Math.max(0, Math.min(100000, adjust1));
		double adj2 = Math.max(25000, Math.min(75000, adjust2));
		// adjust3Min works out to max(0, 1.5 * adjust - 50000). For adj1 60000 it is 40000, so
		// adj3 is held to 40000..60000.
		double halfRest = (100000 - adjust) * 1 / 2.0;
		// adj3 is held between adjust3Min and adjust; with adj1 at 25000, halfRest is 37500 and
		// adjust3Min is 0, so adj3 12500 passes unchanged.
		adjust3Min = Math.max(0, adjust + 0 - halfRest);
		double val = Math.max(adjust3Min, Math.min(adjust, adjust3));
		// With adj2 at 50000 and width 800, x1 is 200, so frontLeftX is 200 and frontRightX is
		// 600.
		double x1 = adj2 * width / 200000;
		frontLeftX = width / 2 + 0 - x1;
		// For width 800 and adj2 50000, frontInnerX is 300, innerLeftX 500 and rightEdgeX 700;
		// each is mirrored about the centre.
		frontInnerX = frontLeftX + width / 8 - 0;
		innerLeftX = width + 0 - frontInnerX;
		frontRightX = width + 0 - frontLeftX;
		rightEdgeX = width + 0 - width / 8;

		height1 = height * val / 100000;
		// Slope used for every curve height; it divides by width, so a zero width yields infinite
		// or NaN coordinates.
		double tan_ang = 4 * height1 / width;
		// tan_ang * (x - x * x / width) is 0 at x 0 and at x width, and peaks at height1 at width
		// / 2. For 800 x 400 with the defaults, height1 is 50 and tan_ang 0.25, which give dy7 =
		// 46.875 at x 300, so frontInnerY is 353.125.
		double y6 = frontInnerX * frontInnerX / width;
		double dy7 = (frontInnerX + 0 - y6) * tan_ang / 1;
		double y7 = height + 0 - dy7;
		frontInnerY = y7;
		// The control point lies on the tangent from 0,height at half the span, which is where a
		// parabola's end tangents meet, so the quadratic follows the parabola exactly; here
		// halfDepthY is 362.5.
		halfDepthX = frontInnerX / 2;
		double y8 = height + 0 - tan_ang * halfDepthX / 1;
		halfDepthY = y8;
		halfRightX = width + 0 - halfDepthX;

		// Fields below depend on height1 and tan_ang computed above, so this order must be kept.
		height2 = height * adjust / 100000;
		double y1 = height2 + 0 - height1;
		double leftSq = frontLeftX * frontLeftX / width;
		double dy2 = (frontLeftX + 0 - leftSq) * tan_ang / 1;
		// y1, which is height2 minus height1, lifts the front curve. In the example dy3 is 37.5 +
		// 50, so frontTopY is 312.5.
		double dy3 = dy2 + y1 - 0;
		double y2 = height + 0 - dy3;
		frontTopY = y2;
		// dy4 equals 2 * (height1 + y1) - dy3, so the quadratic through frontMidY passes the
		// lifted peak at width / 2. Here dy4 is 112.5, which puts the peak at y 300.
		double dy4 = height1 + y1 - dy3 + height1 - 0 + y1 - 0;
		double y3 = height + 0 - dy4;
		frontMidY = y3;
		// Each y below subtracts depthX (300 in the example) to copy a lower point onto the upper
		// edge; for example, frontBottomY is frontTopY minus depthX.
		depthX = height + 0 - height2;

		// Averages a fraction of height1 with depthX to place the shared bottom vertex used by
		// both the fill and the outline.
		bottomEdgeY = height + 0 - (height1 * 14 / 16 + depthX) / 2;

		double y5 = height + 0 - (dy2 + depthX - 0);
		depthRightY = y5;
		double y9 = height + 0 - (depthX + dy3 - 0);
		frontBottomY = y9;
		leftMidX = frontLeftX / 2;
		double y10 = height + 0 - (depthX + tan_ang * leftMidX / 1 - 0);
		midBottomY = y10;
		midRightX = width + 0 - leftMidX;
		double y11 = height + 0 - (depthX + dy4 - 0);
		topMidY = y11;
		double dy5 = dy7 + y1 - 0;
		double y4 = height + 0 - dy5;
		innerBottomY = y4;
		// Chosen so that path2's bottom curve, which ends at innerBottomY on both sides, reaches
		// height - height2 at width / 2; here 303.125 and 296.875 average to 300.
		double x2 = height + 0 - (height2 + height2 - dy5);
		innerRightX = x2;
	}
}
