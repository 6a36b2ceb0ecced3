/*
 * Builds the outline of a back/previous action button: a rectangle spanning the shape's x by y
 * extent with a left-pointing triangle centered in it. onPositionSet derives the triangle's bounds
 * from x and y, and toPathData only reads those fields, so it must run after the position is set
 * or the triangle is degenerate with its bounds still 0.0. toPathData returns four paths in paint
 * order: the filled frame with the triangle as a second subpath, the darkened triangle, the
 * triangle outline, and the frame outline last.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws action button Back or previous shape.
 * 
 */
public class ActionButtonBackPreviousShape extends PathNode {

	/**
	 * Bounds of the centered square that holds the triangle; written only by onPositionSet.
	 */
	private double innerLeft, innerRight;
	private double innerTop, innerBottom;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();

		ShapePath frameFillAndStroke = new ShapePath();
		frameFillAndStroke.extrusionOk = false;
		frameFillAndStroke.stroke = false;
		frameFillAndStroke.addCommand(new MoveTo(0, 0));
		frameFillAndStroke.addCommand(new LineTo(x, 0));
		frameFillAndStroke.addCommand(new LineTo(x, y));
		frameFillAndStroke.addCommand(new LineTo(0, y));
		frameFillAndStroke.addCommand(new CloseCommand());

		// Second subpath repeats the triangle, with its apex at the left middle and its base
		// running along innerRight.
		frameFillAndStroke.addCommand(new MoveTo(innerLeft, y / 2.0));
		frameFillAndStroke.addCommand(new LineTo(innerRight, innerTop));
		frameFillAndStroke.addCommand(new LineTo(innerRight, innerBottom));
		frameFillAndStroke.addCommand(new CloseCommand());

		result.add(frameFillAndStroke);

		ShapePath buttonFill = new ShapePath();
		buttonFill.extrusionOk = false;
		buttonFill.fill = ShapePath.FillMode.Darken;
		buttonFill.stroke = false;
		buttonFill.addCommand(new MoveTo(innerLeft, y / 2.0));
		buttonFill.addCommand(new LineTo(innerRight, innerTop));
		buttonFill.addCommand(new LineTo(innerRight, innerBottom));
		buttonFill.addCommand(new CloseCommand());

		result.add(buttonFill);

		ShapePath buttonStroke = new ShapePath();
		buttonStroke.extrusionOk = false;
		buttonStroke.fill = ShapePath.FillMode.None;
		buttonStroke.addCommand(new MoveTo(innerLeft, y / 2.0));
		buttonStroke.addCommand(new LineTo(innerRight, innerTop));
		buttonStroke.addCommand(new LineTo(innerRight, innerBottom));
		buttonStroke.addCommand(new CloseCommand());

		result.add(buttonStroke);

		// Only path that leaves extrusionOk and stroke at their defaults; it is added last so the
		// border draws over both fills.
		ShapePath frameStroke = new ShapePath();
		frameStroke.fill = ShapePath.FillMode.None;
		frameStroke.addCommand(new MoveTo(0, 0));
		frameStroke.addCommand(new LineTo(x, 0));
		frameStroke.addCommand(new LineTo(x, y));
		frameStroke.addCommand(new LineTo(0, y));
		frameStroke.addCommand(new CloseCommand());

		result.add(frameStroke);

		return result;
	}

	@Override
	public final void onPositionSet() {
		// the inner triangle spans 3/4 of the shorter side, centered
		double minCoordinate = Math.min(x, y);
		// Example: x = 200, y = 100 gives min 100 and half-side 37.5, so innerLeft 62.5,
		// innerRight 137.5, innerTop 12.5, innerBottom 87.5.
		innerLeft = 0.0 + x / 2.0 - minCoordinate * 3 / 8;
		innerRight = 0.0 + x / 2.0 + minCoordinate * 3 / 8;
		innerTop = 0.0 + y / 2.0 - minCoordinate * 3 / 8;
		innerBottom = 0.0 + y / 2.0 + minCoordinate * 3 / 8;
	}
}
