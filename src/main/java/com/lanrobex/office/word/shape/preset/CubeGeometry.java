/*
 * Draws a cube in oblique view as three faces plus a separate outline path. onPositionSet clamps
 * the adjustment to 0..100000 and turns it into the depth of the receding faces as a share of the
 * shorter side, then derives the front face's size from it. toPathData reads those fields, so
 * onPositionSet must run first. The front face keeps the default fill, the right side is darkened
 * and the top lightened, all three unstroked, and a fourth unfilled path strokes the silhouette
 * and the inner edges.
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

public class CubeGeometry extends PathNode {

	/**
	 * Depth in hundred-thousandths of min(x, y); the default 25000 gives a quarter of the shorter
	 * side.
	 */
	private double adjustment = 25000;

	public CubeGeometry(double value) {
		this();
		this.adjustment = value;
	}

	public CubeGeometry() {
	}
	
	
	public CubeGeometry(Map<String, Double> adjustments) {
		this();
		// The map key here is "adj", not "adj1"; a missing key keeps the default.
		Double a1 = adjustments.get("adj");
		if (a1 != null) {
			adjustment = a1;
		}
	}

	private double depth;

	private double frontHeight;

	private double halfDepthY;

	private double midY;

	private double frontWidth;

	private double halfDepthX;

	private double midX;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		// shape1 Path
		ShapePath shape1Path = new ShapePath();
		shape1Path.extrusionOk = false;
		shape1Path.stroke = false;
		shape1Path.addCommand(new MoveTo(0, depth));
		shape1Path.addCommand(new LineTo(frontWidth, depth));
		shape1Path.addCommand(new LineTo(frontWidth, y));
		shape1Path.addCommand(new LineTo(0, y));
		shape1Path.addCommand(new CloseCommand());
		paths.add(shape1Path);

		// shape2 Path
		ShapePath shape2Path = new ShapePath();
		shape2Path.extrusionOk = false;
		shape2Path.fill = ShapePath.FillMode.DarkenLess;
		shape2Path.stroke = false;
		shape2Path.addCommand(new MoveTo(frontWidth, depth));
		// Right side face: from the front face's top-right corner up to (x, 0), down to (x,
		// frontHeight) and back to the front face's bottom-right corner.
		shape2Path.addCommand(new LineTo(x, 0));
		shape2Path.addCommand(new LineTo(x, frontHeight));
		shape2Path.addCommand(new LineTo(frontWidth, y));
		shape2Path.addCommand(new CloseCommand());
		paths.add(shape2Path);

		// shape3 Path
		ShapePath shape3Path = new ShapePath();
		shape3Path.extrusionOk = false;
		shape3Path.fill = ShapePath.FillMode.LightenLess;
		shape3Path.stroke = false;
		// Top face: a parallelogram from the front face's top edge back to the top of the box,
		// shifted right by depth.
		shape3Path.addCommand(new MoveTo(0, depth));
		shape3Path.addCommand(new LineTo(depth, 0));
		shape3Path.addCommand(new LineTo(x, 0));
		shape3Path.addCommand(new LineTo(frontWidth, depth));
		shape3Path.addCommand(new CloseCommand());
		paths.add(shape3Path);

		// shape4 Path
		ShapePath shape4Path = new ShapePath();
		shape4Path.extrusionOk = false;
		shape4Path.fill = ShapePath.FillMode.None;
		shape4Path.addCommand(new MoveTo(0, depth));
		shape4Path.addCommand(new LineTo(depth, 0));
		shape4Path.addCommand(new LineTo(x, 0));
		shape4Path.addCommand(new LineTo(x, frontHeight));
		shape4Path.addCommand(new LineTo(frontWidth, y));
		shape4Path.addCommand(new LineTo(0, y));
		shape4Path.addCommand(new CloseCommand());
		// After the silhouette closes, each MoveTo starts a new subpath, so the front top edge,
		// the diagonal to the back corner and the front right edge are stroked as separate lines.
		shape4Path.addCommand(new MoveTo(0, depth));
		shape4Path.addCommand(new LineTo(frontWidth, depth));
		shape4Path.addCommand(new LineTo(x, 0));
		shape4Path.addCommand(new MoveTo(frontWidth, depth));
		shape4Path.addCommand(new LineTo(frontWidth, y));
		paths.add(shape4Path);

		return paths;
	}

	@Override
	public final void onPositionSet() {
		double adj = adjustment;
		// Clamping keeps depth between 0 and the shorter side; for example 150000 becomes 100000
		// and -5 becomes 0.
		double a1 = adj < 0 ? 0 : (adj > 100000 ? 100000 : adj);
		// Example: x = 200, y = 100, adjustment 25000 gives depth 25, frontHeight 75 and
		// frontWidth 175.
		depth = a1 * (Math.min(x, y)) / 100000;

		frontHeight = y + 0 - depth;
		halfDepthY = frontHeight * 1 / 2;
		midY = (depth + y) / 2;

		frontWidth = x + 0 - depth;
		halfDepthX = frontWidth * 1 / 2;
		midX = (depth + x) / 2;
	}
}
