/*
 * Draws four closed right triangles, one in each corner of the x by y box, each with two legs of
 * length tabSize along the edges that meet there. onPositionSet sets tabSize to one twentieth of
 * the box diagonal and derives the far-edge offsets from it. toPathData reads those fields, so it
 * depends on onPositionSet having run first. No adjustment values are taken.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class CornerTabs extends PathNode {

	private double tabSize;

	private double bottomY;

	private double rightX;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		/*
		 * shape1 Path
		 */
		ShapePath shape1Path = new ShapePath();
		shape1Path.addCommand(new MoveTo(0, 0));
		shape1Path.addCommand(new LineTo(tabSize, 0));
		shape1Path.addCommand(new LineTo(0, tabSize));
		shape1Path.addCommand(new CloseCommand());
		paths.add(shape1Path);

		/*
		 * shape2 Path
		 */
		ShapePath shape2Path = new ShapePath();
		// Each later tab repeats the first triangle in its own corner, using bottomY and rightX to
		// step tabSize in from the far edges.
		shape2Path.addCommand(new MoveTo(0, bottomY));
		shape2Path.addCommand(new LineTo(tabSize, y));
		shape2Path.addCommand(new LineTo(0, y));
		shape2Path.addCommand(new CloseCommand());
		paths.add(shape2Path);

		/*
		 * shape3 Path
		 */
		ShapePath shape3Path = new ShapePath();
		shape3Path.addCommand(new MoveTo(rightX, 0));
		shape3Path.addCommand(new LineTo(x, 0));
		shape3Path.addCommand(new LineTo(x, tabSize));
		shape3Path.addCommand(new CloseCommand());
		paths.add(shape3Path);

		/*
		 * shape4 Path
		 */
		ShapePath shape4Path = new ShapePath();
		shape4Path.addCommand(new MoveTo(x, bottomY));
		shape4Path.addCommand(new LineTo(x, y));
		shape4Path.addCommand(new LineTo(rightX, y));
		shape4Path.addCommand(new CloseCommand());
		paths.add(shape4Path);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		double diagonalLength = Math.sqrt((x * x) + (y * y) + 0);
		// Example: x = 300, y = 400 gives a diagonal of 500, so tabSize = 25, bottomY = 375 and
		// rightX = 275.
		tabSize = diagonalLength * 1.0 / 20;
		bottomY = y + 0 - tabSize;
		rightX = x + 0 - tabSize;
	}
}
