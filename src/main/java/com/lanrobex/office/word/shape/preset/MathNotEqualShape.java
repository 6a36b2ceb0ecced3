/*
 * Computes a not-equal sign: two horizontal bars crossed by a tilted slash, traced as one closed
 * twenty-point path. onPositionSet clamps the three adjusts: bar thickness, slash angle and the
 * gap between the bars. It derives the bar edges first, then the slash's tilt and width, then
 * where each slash edge crosses each bar edge. Last, it gets the bottom end of the slash by
 * reflecting the top end through the box centre. toPathData only reads these cached fields, so
 * onPositionSet must run first for the current size.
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

public class MathNotEqualShape extends PathNode {

	private double adjustTop;
	private double adjustWidth;
	private double adjustDepth;
	private double leftX;
	private double upperLeftY;
	private double leftLowerX;
	private double lowerLeftX;
	private double rightX;
	private double midTopY;
	private double lowerBaseY;
	private double lowerRightY;
	private double upperLeftFoldX;
	private double upperX;
	private double topLeftX;
	private double topRightX;
	private double bottomLeftX;
	private double leftFoldX;
	private double topFoldY;
	private double bottomFoldX;
	private double rightFoldY;
	private double foldBaseRightX;
	private double foldBaseLeftX;
	private double foldBaseHighY;
	private double foldBaseLowY;
	private double upperY;
	private double centerLeftAvgX;
	private double centerXAverage;
	private double centerAvgY;
	private double centerTopY;
	private double centerBottomY;
	private double centerYAverage;
	private double maxAdj;

	/**
	 * The slash angle default of 6.6e6 is the top of the range that onPositionSet allows.
	 */
	public MathNotEqualShape() {
		this.adjustTop = 23520.0;
		this.adjustWidth = 6.6e6;
		this.adjustDepth = 11760.0;
	}

	public MathNotEqualShape(Map<String, Double> adjs) {
		this();

		Double val = adjs.get("adj1");
		if (val != null)
			this.adjustTop = val;

		val = adjs.get("adj2");
		if (val != null)
			this.adjustWidth = val;

		val = adjs.get("adj3");
		if (val != null)
			this.adjustDepth = val;
	}

	public MathNotEqualShape(double adj1, double adj2, double adj3) {
		this();

		this.adjustTop = adj1;
		this.adjustWidth = adj2;
		this.adjustDepth = adj3;
	}

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> rs = new ArrayList<>();

		final ShapePath p = new ShapePath();

		p.addCommand(new MoveTo(leftX, upperLeftY));
		p.addCommand(new LineTo(upperLeftFoldX, upperLeftY));
		p.addCommand(new LineTo(leftLowerX, lowerLeftX));
		p.addCommand(new LineTo(upperX, upperY));
		p.addCommand(new LineTo(topLeftX, upperLeftY));
		p.addCommand(new LineTo(rightX, upperLeftY));
		p.addCommand(new LineTo(rightX, midTopY));
		p.addCommand(new LineTo(topRightX, midTopY));
		p.addCommand(new LineTo(bottomLeftX, lowerBaseY));
		p.addCommand(new LineTo(rightX, lowerBaseY));
		p.addCommand(new LineTo(rightX, lowerRightY));
		p.addCommand(new LineTo(leftFoldX, lowerRightY));
		p.addCommand(new LineTo(foldBaseLeftX, foldBaseLowY));
		p.addCommand(new LineTo(foldBaseRightX, foldBaseHighY));
		p.addCommand(new LineTo(rightFoldY, lowerRightY));
		p.addCommand(new LineTo(leftX, lowerRightY));
		p.addCommand(new LineTo(leftX, lowerBaseY));
		p.addCommand(new LineTo(bottomFoldX, lowerBaseY));
		p.addCommand(new LineTo(topFoldY, midTopY));
		p.addCommand(new LineTo(leftX, midTopY));
		p.addCommand(new CloseCommand());

		rs.add(p);

		return rs;
	}


	@Override
	protected final void onPositionSet() {
		// adj1 is limited to 0..50000 and adj2 to 4.2e6..6.6e6, which is 70 to 110 degrees in
		// 60000ths of a degree. The gap limit maxAdj depends on adj1, so the two bars plus the gap
		// never exceed the height: with adj1 = 23520, maxAdj = 52960.
		double adj1 = adjustTop < 0 ? 0 : (adjustTop > 50000 ? 50000 : adjustTop);
		double adj2 = adjustWidth < 4.2e6 ? 4.2e6 : (adjustWidth > 6.6e6 ? 6.6e6 : adjustWidth);
		double adj3;

		maxAdj = 100000.0 - 2.0 * adj1 / 1.0;
		adj3 = adjustDepth < 0 ? 0 : (adjustDepth > maxAdj ? maxAdj : adjustDepth);

		// h3 is one bar's thickness and h4 is half the gap. The bars span 73.49% of the width,
		// centred on x/2, and their four horizontal edges are stacked around y/2.
		double h3 = adj1 * y / 100000.0;
		double h4 = adj3 * y / 200000.0;
		double wd2 = 73490 * x / 200000.0;
		leftX = 0.0 + x / 2 - wd2;
		rightX = wd2 + x / 2 - 0.0;
		midTopY = 0.0 + y / 2 - h4;
		lowerBaseY = h4 + y / 2 - 0.0;
		upperLeftY = 0.0 + midTopY - h3;
		lowerRightY = lowerBaseY + h3 - 0.0;
		// ang is the slash's tilt from vertical, between -20 and +20 degrees. a is its horizontal
		// run over half the height, b is the slanted length of that half, and c is the horizontal
		// width of a stroke whose perpendicular thickness is h3. For a 100 by 100 box with the
		// defaults: a ≈ 18.20, b ≈ 53.21 and c ≈ 25.03.
		double ang = 0.0 + adj2 - 5400000;
		double a = (-y / 2 + y + 0.0) * Math.tan(Math.toRadians(ang/60000.0));
		double b = Math.sqrt(a * a + (-y / 2 + y + 0.0) * (-y/2 + y+0.0) + 0.0 * 0.0);
		double c = b * h3 / (-y / 2 + y + 0.0);
		double d = c * 1.0 / 2;

		// xg2 is the slash's left edge at y = 0. Because of the offset a - d, the slash's centre
		// line passes through (x/2, y/2).
		double xg2 = x / 2 + a - d;

		// Each value here is the slash's left edge evaluated at one bar edge's y. Adding c below
		// gives the matching right edge.
		upperLeftFoldX = 0.0 + xg2 - upperLeftY * a / (-y / 2 + y + 0.0);
		topFoldY = 0.0 + xg2 - midTopY * a / (-y / 2 + y + 0.0);
		bottomFoldX = 0.0 + xg2 - lowerBaseY * a / (-y / 2 + y + 0.0);
		rightFoldY = 0.0 + xg2 - lowerRightY * a / (-y / 2 + y + 0.0);

		double yg4 = 0.0 + xg2 + c - 0.0;
		double g11 = (-y / 2 + y + 0.0) * h3 / b;
		double xgxg = 0.0 + yg4 - g11;
		topLeftX = 0.0 + upperLeftFoldX + c - 0.0;
		topRightX = 0.0 + topFoldY + c - 0.0;
		bottomLeftX = 0.0 + bottomFoldX + c - 0.0;
		leftFoldX = 0.0 + rightFoldY - 0.0 + c;

		// The slash's top end is cut square to its direction. When ang > 0, the left corner sits
		// at y = 0 and the right corner lies g4 lower. Otherwise the right corner sits at y = 0
		// and the left corner lies at y = -g4, which is not negative because a and g4 are then not
		// positive.
		double g4 = a * h3 / b;
		leftLowerX = ang > 0.0 ? xg2 : xgxg;
		lowerLeftX = !(ang > 0.0) ? 0.0 - g4 : 0.0;
		upperX = !(ang > 0.0) ? yg4 : xg2 + g11 - 0.0;
		upperY = !(ang > 0.0) ? 0.0 : g4;

		// The bottom end of the slash is the top end reflected through the box centre as (x - X, y
		// - Y), so the stroke is point-symmetric.
		foldBaseRightX = 0.0 - upperX + x;
		foldBaseLeftX = 0.0 - leftLowerX + x;
		foldBaseHighY = 0.0 - upperY + y;
		foldBaseLowY = 0.0 - lowerLeftX + y;
		centerLeftAvgX = (upperX + leftLowerX) / 2;
		centerXAverage = (foldBaseRightX + foldBaseLeftX) / 2;
		centerAvgY = (upperY + lowerLeftX) / 2;
		centerTopY = (upperLeftY + midTopY) / 2;
		centerBottomY = (lowerRightY + lowerBaseY) / 2;
		centerYAverage = (foldBaseLowY + foldBaseHighY) / 2;
	}
}
