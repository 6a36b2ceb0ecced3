/*
 * Builds a rectangle whose bottom-right corner is cut off diagonally, plus a small triangle over
 * that cut, as three path layers. onPositionSet derives the cut and triangle coordinates from the
 * inherited x and y and the clamped adjustment. toPathData only reads those fields, so
 * onPositionSet has to run after x and y change and before the paths are built; until then the
 * fields are still zero.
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

public class FoldedCornerShape extends PathNode {
	private double bevelX;
	private double bevelY;
	private double bevelInnerX;
	private double bevelInnerY;

	/**
	 * Measured so that 100000 equals the shorter side; onPositionSet clamps it to 0..50000, so the
	 * cut never exceeds half the shorter side.
	 */
	private double cornerAdjust = 16667.0;

	public FoldedCornerShape(double bevelMax) {
		this();
		this.cornerAdjust = bevelMax;
	}

	public FoldedCornerShape() {
	}

	/**
	 * A missing "adj" key keeps the default; a null map throws NullPointerException.
	 */
	public FoldedCornerShape(final Map<String, Double> adjValues) {
		this();
		Double adjValue = adjValues.get("adj");
		if (adjValue != null) {
			this.cornerAdjust = adjValue;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> list = new ArrayList<ShapePath>();

		// body
		{
			final ShapePath border = new ShapePath();
			list.add(border);
			border.extrusionOk = false;
			border.stroke = false;
			border.addCommand(new MoveTo(0.0, 0.0));
			border.addCommand(new LineTo(x, 0.0));
			border.addCommand(new LineTo(x, bevelY));
			border.addCommand(new LineTo(bevelX, y));
			border.addCommand(new LineTo(0.0, y));
			border.addCommand(new CloseCommand());
		}

		// bevel
		{
			final ShapePath bevel = new ShapePath();
			list.add(bevel);
			bevel.extrusionOk = false;
			bevel.fill = ShapePath.FillMode.DarkenLess;
			bevel.stroke = false;
			bevel.addCommand(new MoveTo(bevelX, y));
			bevel.addCommand(new LineTo(bevelInnerX, bevelInnerY));
			bevel.addCommand(new LineTo(x, bevelY));
			bevel.addCommand(new CloseCommand());
		}

		// bevel lines
		{
			// Unfilled but stroked outline: it traces the triangle and then the body edges without
			// a CloseCommand, ending at (x, bevelY), where the body's right edge begins.
			final ShapePath bevelLines = new ShapePath();
			list.add(bevelLines);
			bevelLines.extrusionOk = false;
			bevelLines.fill = ShapePath.FillMode.None;
			bevelLines.addCommand(new MoveTo(bevelX, y));
			bevelLines.addCommand(new LineTo(bevelInnerX, bevelInnerY));
			bevelLines.addCommand(new LineTo(x, bevelY));
			bevelLines.addCommand(new LineTo(bevelX, y));
			bevelLines.addCommand(new LineTo(0.0, y));
			bevelLines.addCommand(new LineTo(0.0, 0.0));
			bevelLines.addCommand(new LineTo(x, 0.0));
			bevelLines.addCommand(new LineTo(x, bevelY));
		}
		return list;
	}

	@Override
	public final void onPositionSet() {
		final double adj = cornerAdjust < 0 ? 0 : cornerAdjust > 50000 ? 50000 : cornerAdjust;
		// Example: x = 200, y = 100, adj = 16667 gives bevel 16.667 and loss 3.333, so bevelX =
		// 183.333, bevelY = 83.333 and the triangle's inner point sits at (186.667, 86.667).
		final double bevel = adj * Math.min(x, y) / 100000.0;
		final double loss = 1 * bevel / 5;
		bevelX = x + 0 - bevel;
		bevelInnerX = bevelX + loss - 0;
		bevelY = y + 0 - bevel;
		bevelInnerY = bevelY + loss - 0;
	}
}
