/*
 * Traces a closed five-vertex outline with its apex at the top centre. The other four vertices lie
 * on an ellipse centred at (x/2, RadiusY), at the angles 18, 162, 234 and 306 degrees. The ellipse
 * radii are half of x and half of y, scaled by a horizontal and a vertical factor in 100000ths.
 * onPositionSet caches the vertex coordinates, and toPathData connects them.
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

import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toRadians;

public class StarFivePointGeometry extends PathNode {

	private double horizontalFactor = 105146.0;
	private double verticalFactor = 110557.0;

	private double bottomY;
	private double topY;
	private double ratio;
	private double upperRightX;

	private double topX;

	private double rightX;
	private double bottomLeftX;

	public StarFivePointGeometry(double adjustment1, double adjustment2) {
		this();
		this.horizontalFactor = adjustment1;
		this.verticalFactor = adjustment2;
	}

	public StarFivePointGeometry() {
	}

	/**
	 * The map keys hf and vf carry the horizontal and vertical factors; a missing key keeps its
	 * default.
	 */
	public StarFivePointGeometry(Map<String, Double> map) {
		this();
		final Double adj1 = map.get("hf");
		if (adj1 != null)
			this.horizontalFactor = adj1;
		final Double adj2 = map.get("vf");
		if (adj2 != null)
			this.verticalFactor = adj2;
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		ShapePath path1 = new ShapePath();

		// The vertex order is upper-left, apex, upper-right, lower-right, lower-left.
		path1.addCommand(new MoveTo(this.topX, this.topY));
		path1.addCommand(new LineTo(this.x / 2, 0));
		path1.addCommand(new LineTo(this.upperRightX, this.topY));
		path1.addCommand(new LineTo(this.rightX, this.bottomY));
		path1.addCommand(new LineTo(this.bottomLeftX, this.bottomY));

		path1.addCommand(new CloseCommand());

		paths.add(path1);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		final double circumscribeRadiusX = this.x / 2 * this.horizontalFactor / 100000;
		final double circumscribeRadiusY = this.y / 2 * this.verticalFactor / 100000;
		// The ellipse centre sits RadiusY below the top, so the vertex at 90 degrees lands exactly
		// on y = 0.
		final double RadiusY = this.y / 2 * this.verticalFactor / 100000;

		// Example: x=y=200 with both factors at 100000 gives both radii 100, diffRadiusTopX ≈
		// 95.11, diffRadiusTopY ≈ 30.90, diffRadiusLeftX ≈ 58.78 and diffRadiusLeftY ≈ -80.90.
		final double diffRadiusTopX = circumscribeRadiusX * cos(toRadians(18));
		final double diffRadiusLeftX = circumscribeRadiusX * cos(toRadians(306));
		final double diffRadiusTopY = circumscribeRadiusY * sin(toRadians(18));
		final double diffRadiusLeftY = circumscribeRadiusY * sin(toRadians(306));

		// Continuing the example: topX ≈ 4.89, upperRightX ≈ 195.11 and topY ≈ 69.10. The lower
		// vertices are at x ≈ 41.22 and 158.78, with bottomY ≈ 180.90.
		this.topX = this.x / 2 + 0 - diffRadiusTopX;
		this.bottomLeftX = this.x / 2 + 0 - diffRadiusLeftX;
		this.rightX = this.x / 2 + diffRadiusLeftX - 0;
		this.upperRightX = this.x / 2 + diffRadiusTopX - 0;
		this.topY = 0 + RadiusY - diffRadiusTopY;
		this.bottomY = RadiusY + 0 - diffRadiusLeftY;

		// In the 200 by 200 example, this gives 69.10*58.78/95.11 ≈ 42.7.
		this.ratio = this.topY * diffRadiusLeftX / diffRadiusTopX;
	}

}
