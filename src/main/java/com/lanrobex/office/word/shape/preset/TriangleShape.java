package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class TriangleShape extends PathNode {
	private double brl, brw;

	/**
	 * Draws only the top and right edges as an open polyline; with no close command and no fill
	 * the hypotenuse is never drawn.
	 */
	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();
		ShapePath first = new ShapePath();
		first.fill = ShapePath.FillMode.None;
		first.addCommand(new MoveTo(0, 0));
		first.addCommand(new LineTo(brl, 0));
		first.addCommand(new LineTo(brl, brw));
		result.add(first);
		return result;
	}

	@Override
	public final void onPositionSet() {
		// The size arrives as the position: brl is the width (x) and brw the height (y).
		brl = x;
		brw = y;
	}
}
