/*
 * Describes an X made of two straight bands lying along the frame's diagonals. Each band is
 * cornerRadius thick and is cut off square at a distance of wR / 2 from each corner. recompute()
 * does all the trigonometry once and stores the twelve outline points. getPaths() joins these
 * points in order around the X, and getTextBox() uses the outermost end coordinates as its
 * corners.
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
 * Twelve-vertex outline built from adjust1 and the frame size. recompute() must run after width or
 * height change, because getTextBox() and getPaths() only read the fields it fills.
 */
public class MathMultiplyGeometry extends Geometry {
	private double cornerRadius;
	private double insetRight;
	private double insetBottom;

	private double halfDeltaX;
	private double halfDeltaY;
	private double leftX;
	private double topY;
	private double leftArcX;
	private double midTopY;
	private double midLeftY;
	private double rightArcX;
	private double midRightX;
	private double midRightY;
	private double midBottomX;
	private double midBottomY;
	private double bottomY;
	private double rightX;

	/**
	 * Fraction of the shorter side in 100000ths. recompute() clamps it to 0..51965 and leaves the
	 * field itself unchanged.
	 */
	private double adjust1 = 23520;

	public MathMultiplyGeometry(double adjust1) {
		this();
		this.adjust1 = adjust1;
	}

	public MathMultiplyGeometry() {
		super();
	}

	public MathMultiplyGeometry(Map<String, Double> adjs) {
		this();
		Double adj1 = adjs.get("adj1");
		if (adj1 != null)
			this.adjust1 = adj1;
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) leftX, (int) topY, (int) rightX, (int) bottomY);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		Path2 path = new Path2();
		path.addCommand(new MoveTo(leftX, midTopY));
		path.addCommand(new LineTo(leftArcX, topY));
		path.addCommand(new LineTo(width / 2d, midLeftY));
		path.addCommand(new LineTo(rightArcX, topY));
		path.addCommand(new LineTo(rightX, midTopY));
		path.addCommand(new LineTo(midBottomX, height / 2d));
		path.addCommand(new LineTo(rightX, midBottomY));
		path.addCommand(new LineTo(rightArcX, bottomY));
		path.addCommand(new LineTo(width / 2d, midRightY));
		path.addCommand(new LineTo(leftArcX, bottomY));
		path.addCommand(new LineTo(leftX, midBottomY));
		path.addCommand(new LineTo(midRightX, height / 2d));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public final void recompute() {
		double adj = this.adjust1;
		if (adj < 0)
			adj = 0;
		else if (adj > 51965)
			adj = 51965;
		// Example: adj 23520 with width 1000 and height 500 gives cornerRadius = 23520 * 500 /
		// 100000 = 117.6.
		cornerRadius = adj * Math.min(this.width, this.height) / 100000;
		double zero = 0;
		// diagonal angle in 60000ths of a degree
		double aD = 60000 * Math.toDegrees(Math.atan2(height, width));
		// Dividing aD by 60000 converts straight back to the diagonal's angle, so sd = height /
		// wd, cd = width / wd and td = height / width.
		double sd = 1 * Math.sin(Math.toRadians(aD / 60000));
		double cd = 1 * Math.cos(Math.toRadians(aD / 60000));
		// td is a divisor further down, so a height of 0 makes td 0 and midBottomX and midRightX
		// infinite.
		double td = 1 * Math.tan(Math.toRadians(aD / 60000));
		double wd = Math.sqrt(width * width + height * height + zero);
		// wR is 0.48035 of the diagonal and does not depend on adj. Example: width 300 and height
		// 400 give a diagonal of 500 and wR = 240.175.
		double wR = wd + zero - 51965 * wd / 100000;
		// (halfDeltaX, halfDeltaY) is the point on the top-left to bottom-right diagonal at a
		// distance of wR / 2 from the corner. It is the middle of that band's square end.
		halfDeltaX = (wR * cd) / 2;
		halfDeltaY = (wR * sd) / 2;
		// hd and vd step half the band thickness across the diagonal, giving the end's two corners
		// (leftX, midTopY) and (leftArcX, topY). For 300 x 400 with adj 23520: cornerRadius =
		// 70.56, halfDeltaX = 72.05 and halfDeltaY = 96.07, so leftX = 43.83, midTopY = 117.24,
		// leftArcX = 100.27 and topY = 74.90.
		double hd = sd * cornerRadius / 2;
		double vd = cd * cornerRadius / 2;
		leftX = halfDeltaX + zero - hd;
		midTopY = halfDeltaY + vd - zero;
		leftArcX = halfDeltaX + hd - zero;
		topY = halfDeltaY + zero - vd;
		// midLeftY follows the band edge from (leftArcX, topY) at slope td to x = width / 2, where
		// the two bands meet at the top. In the example it is 141.20.
		midLeftY = topY + (width / 2 + zero - leftArcX) * td / 1 - zero;
		// The right and bottom values mirror the left and top ones across the frame: x' = width -
		// x and y' = height - y.
		rightArcX = width + zero - leftArcX;
		rightX = width + zero - leftX;
		// midBottomX and midRightX step from the end corners along the lower band edges to y =
		// height / 2, giving the right and left meeting points. In the example they are 194.10 and
		// 105.90.
		midBottomX = rightX + zero - (height / 2 + zero - midTopY) * 1 / td;
		midRightX = leftX + (height / 2 + zero - midTopY) * 1 / td - zero;
		midBottomY = height + zero - midTopY;
		bottomY = height + zero - topY;
		midRightY = height + zero - midLeftY;
		insetRight = width + zero - halfDeltaX;
		insetBottom = height + zero - halfDeltaY;
	}
}
