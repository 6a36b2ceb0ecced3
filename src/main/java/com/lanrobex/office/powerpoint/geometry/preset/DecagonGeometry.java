/*
 * Builds a closed ten-sided outline inside an ellipse centred in the shape box, with a vertex
 * every 36 degrees starting at the left middle point. recompute derives the eight off-axis vertex
 * coordinates from width, height and the vertical scale adjustedVf, and stores them in fields.
 * getPaths and getTextBox only read those fields, so recompute has to run after any size or
 * adjustment change and before either of them is called.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implement the Decagon shape
 * 
 */
public class DecagonGeometry extends Geometry {

	public DecagonGeometry(double adjustedVf) {
		this();
		this.adjustedVf = adjustedVf;
	}

	public DecagonGeometry() {
	}

	/**
	 * Only the key "vf" is read; if it is missing, the default factor stays in place.
	 */
	public DecagonGeometry(Map<String, Double> adjustments) {
		this();
		Double vf = adjustments.get("vf");
		if (vf != null) {
			adjustedVf = vf;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// The text box spans the four outer side vertices, and each coordinate is truncated to
		// int.
		return new Rect2((int) leftX, (int) topY, (int) rightX, (int) bottomY);
	}

	@Override
	public final List<com.lanrobex.office.powerpoint.path.Path2> getPaths() {
		List<com.lanrobex.office.powerpoint.path.Path2> array = new ArrayList<com.lanrobex.office.powerpoint.path.Path2>();
		Path2 arrow = new com.lanrobex.office.powerpoint.path.Path2();
		arrow.addCommand(new MoveTo(0, this.height / 2.0f));
		arrow.addCommand(new LineTo(leftX, topY));
		arrow.addCommand(new LineTo(innerLeftX, innerTopY));
		arrow.addCommand(new LineTo(innerRightX, innerTopY));
		arrow.addCommand(new LineTo(rightX, topY));
		arrow.addCommand(new LineTo(width, this.height / 2.0f));
		arrow.addCommand(new LineTo(rightX, bottomY));
		arrow.addCommand(new LineTo(innerRightX, innerBottomY));
		arrow.addCommand(new LineTo(innerLeftX, innerBottomY));
		arrow.addCommand(new LineTo(leftX, bottomY));
		arrow.addCommand(new CloseCommand());
		array.add(arrow);
		return array;
	}

	private double leftX;
	private double topY;
	private double bottomY;
	private double rightX;
	private double innerLeftX;
	private double innerTopY;
	private double innerRightX;
	private double innerBottomY;
	/**
	 * Vertical radius scale, where 100000 means 1.0. With this default, sin 72° × 1.05146 ≈ 1.0,
	 * so the top and bottom edges land on y = 0 and y = height.
	 */
	private double adjustedVf = 105146.f;

	@Override
	public final void recompute() {
		final double radiusY = height / 2.0f * adjustedVf / 100000.0f;
		final double radiusX = width / 2.0f;
		final double r1 = radiusX * Math.cos(Math.toRadians(36.0f));
		final double r2 = radiusX * Math.cos(Math.toRadians(72.0f));
		leftX = width / 2f + 0.0f - r1;
		innerLeftX = width / 2f + 0.0f - r2;
		innerRightX = (width / 2f + r2) - 0.0f;
		rightX = (width / 2f + r1) - 0.0f;

		final double y1 = radiusY * Math.sin(Math.toRadians(72.0f));
		final double y2 = radiusY * Math.sin(Math.toRadians(36.0f));
		innerTopY = (height / 2f + 0.0f) - y1;
		topY = (height / 2f + 0.0f) - y2;
		bottomY = (height / 2f + y2) - 0.0f;
		innerBottomY = (height / 2f) + y1 - 0.0f;
	}

}
