/*
 * Computes a multiplication-sign outline as one closed twelve-point polygon of two crossing
 * diagonal arms. onPositionSet clamps the arm thickness and places the upper-left arm end along
 * the box diagonal. It then mirrors those corners across the centre lines to get the other three
 * ends. toPathData only reads these cached values, so onPositionSet must have run for the current
 * x and y.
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

public class MathMultiplyShape extends PathNode {
	/**
	 * Thickness of the cross arms
	 * Maximum: 0.51965 * min(w,h)
	 * Minimum: 0
	 * Default: 0.2352
	 */
	private double adjust;
	/**
	 * actual arm thickness
	 */
	private double arcOffset;
	private double centerDx, centerDy;
	private double mirrorDx, mirrorDy;
	private double innerLeftX;
	private double innerTopY;
	private double rightInnerX;
	private double bottomInnerY;
	private double innerBottomY;
	private double innerRightX;
	private double midLeftY;
	private double midRightX;
	private double tipX;
	private double lowerY;
	private double lowerMidY;
	private double tipXAlt;

	public MathMultiplyShape(double adj1) {
		this();
		this.adjust = adj1;
	}

	public MathMultiplyShape() {
		this.adjust = 23520.0;
	}

	public MathMultiplyShape(Map<String, Double> adjs) {
		this();

		Double val = adjs.get("adj1");
		if (val != null)
			this.adjust = val;
	}

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> rs = new ArrayList<>();

		final ShapePath p = new ShapePath();
		p.addCommand(new MoveTo(innerLeftX, innerBottomY));
		p.addCommand(new LineTo(innerRightX, innerTopY));
		p.addCommand(new LineTo(x/2, midLeftY));
		p.addCommand(new LineTo(midRightX, innerTopY));
		p.addCommand(new LineTo(rightInnerX, innerBottomY));
		p.addCommand(new LineTo(tipX, y/2));
		p.addCommand(new LineTo(rightInnerX, lowerY));
		p.addCommand(new LineTo(midRightX, bottomInnerY));
		p.addCommand(new LineTo(x/2, lowerMidY));
		p.addCommand(new LineTo(innerRightX, bottomInnerY));
		p.addCommand(new LineTo(innerLeftX, lowerY));
		p.addCommand(new LineTo(tipXAlt, y/2));
		p.addCommand(new CloseCommand());

		rs.add(p);

		return rs;
	}

	@Override
	protected final void onPositionSet() {
		// Clamps the adjust to 0..51965 before scaling it by the shorter side. With adjust 23520
		// and a 100 by 200 box, arcOffset = 23520 * 100 / 100000 = 23.52.
		double adj = adjust < 0 ? 0 : (adjust > 51965 ? 51965 : adjust);
		arcOffset = adj * Math.min(x, y) / 100000.0;

		// t1 is the diagonal's angle in 60000ths of a degree. g5, g6 and g7 are its sine, cosine
		// and tangent after converting back to radians.
		double t1 = 60000.0 * Math.toDegrees(
				Math.atan2(y, x));
		double g5 = 1.0 * Math.sin(Math.toRadians(t1/60000.0));
		double g6 = 1.0 * Math.cos(Math.toRadians(t1/60000.0));
		double g7 = Math.tan(Math.toRadians(t1/60000.0)) * 1.0;
		// g8 is the diagonal length, and g9 keeps the 48.035% of it left after removing
		// 51965/100000. The centre offset is half of g9 along the diagonal: for a 300 by 400 box,
		// g9 ≈ 240.18, centerDx ≈ 72.05 and centerDy ≈ 96.07.
		double g8 = Math.sqrt(x * x + y * y + 0 * 0);
		double g9 = g8 + 0.0 - 51965.0 * g8 / 100000.0;
		centerDx = g6 * g9 / 2;
		centerDy = g9 * g5 / 2;
		double g10 = g5 * arcOffset / 2;
		double g11 = g6 * arcOffset / 2;
		// g10 and g11 shift that centre point by half the arm thickness perpendicular to the
		// diagonal. This gives the two corners of the upper-left arm end.
		innerLeftX = 0.0 + centerDx - g10;
		innerBottomY = 0.0 + centerDy - 0.0 + g11;
		innerRightX = 0.0 + centerDx - 0.0 + g10;
		innerTopY = 0.0 + centerDy - g11;
		// midLeftY follows the arm's upper edge, with the tangent as its slope, from innerRightX
		// over to the vertical centre line x/2. That is where the two arms' edges meet above the
		// centre.
		midLeftY = 0.0 + (-innerRightX + x / 2 + 0.0) * g7 / 1.0
				+ innerTopY - 0.0;
		// The right-hand coordinates are the left ones mirrored across the vertical centre line (x
		// minus the value).
		midRightX = 0.0 + -innerRightX + x - 0.0;
		rightInnerX = 0.0 - innerLeftX + x;
		// g14 is the horizontal run along the arm's lower edge from innerBottomY down to y/2.
		// tipXAlt and tipX are where that edge meets the horizontal centre line on the left and on
		// the right.
		double g14 = (y / 2 + 0.0 - innerBottomY) * 1.0 / g7;
		tipX = 0.0 - g14 + rightInnerX;
		tipXAlt = 0.0 + g14 + innerLeftX;
		// The lower coordinates mirror the upper ones across the horizontal centre line (y minus
		// the value).
		lowerY = 0.0 - innerBottomY + y;
		bottomInnerY = 0.0 + y - innerTopY;
		lowerMidY = 0.0 + y - midLeftY;
		mirrorDx = 0.0 + -centerDx + x;
		mirrorDy = 0.0 - centerDy + y;
	}
}
