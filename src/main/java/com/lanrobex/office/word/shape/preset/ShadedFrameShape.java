/*
 * Builds a bevelled frame as six paths over one set of edges. The first is the inner rectangle.
 * Four strokeless trapezoid bands fill the ring between the outer and inner rectangles, each with
 * its own lighten or darken mode. The last, unfilled path outlines both rectangles and the four
 * corner diagonals. onPositionSet derives the band width from the single adjust value, and
 * toPathData reads it, so onPositionSet comes first.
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

public class ShadedFrameShape extends PathNode {
	private double brl, brw;

	private double offset;
	private double xInner;
	private double yInner;

	/**
	 * Stored raw; onPositionSet clamps a copy to 0..50000 on every call.
	 */
	private double adj = 12500;

	public ShadedFrameShape(double adj) {
		this();
		this.adj = adj;
	}

	public ShadedFrameShape() {
	}

	public ShadedFrameShape(Map<String, Double> adjusts) {
		this();
		Double value = adjusts.get("adj");
		if (value != null) {
			this.adj = value;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();
		ShapePath first = new ShapePath();
		// No fill mode is set here, so the inner rectangle keeps ShapePath's default fill.
		first.extrusionOk = false;
		first.stroke = false;
		first.addCommand(new MoveTo(offset, offset));
		first.addCommand(new LineTo(xInner, offset));
		first.addCommand(new LineTo(xInner, yInner));
		first.addCommand(new LineTo(offset, yInner));
		first.addCommand(new CloseCommand());
		result.add(first);

		ShapePath second = new ShapePath();
		second.extrusionOk = false;
		second.fill = ShapePath.FillMode.LightenLess;
		second.stroke = false;

		// Top band, from the outer top edge in to the inner top edge. The bottom, left and right
		// bands repeat this on their own sides and share corner points, so the four together cover
		// the ring without gaps.
		second.addCommand(new MoveTo(0, 0));
		second.addCommand(new LineTo(brl, 0));
		second.addCommand(new LineTo(xInner, offset));
		second.addCommand(new LineTo(offset, offset));
		second.addCommand(new CloseCommand());
		result.add(second);

		ShapePath third = new ShapePath();
		third.extrusionOk = false;
		third.fill = ShapePath.FillMode.DarkenLess;
		third.stroke = false;

		third.addCommand(new MoveTo(0, brw));
		third.addCommand(new LineTo(offset, yInner));
		third.addCommand(new LineTo(xInner, yInner));
		third.addCommand(new LineTo(brl, brw));
		third.addCommand(new CloseCommand());
		result.add(third);

		ShapePath forth = new ShapePath();
		forth.extrusionOk = false;
		forth.fill = ShapePath.FillMode.Lighten;
		forth.stroke = false;
		forth.addCommand(new MoveTo(0, 0));
		forth.addCommand(new LineTo(offset, offset));
		forth.addCommand(new LineTo(offset, yInner));
		forth.addCommand(new LineTo(0, brw));
		forth.addCommand(new CloseCommand());
		result.add(forth);

		ShapePath fifth = new ShapePath();
		fifth.extrusionOk = false;
		fifth.fill = ShapePath.FillMode.Darken;
		fifth.stroke = false;
		fifth.addCommand(new MoveTo(brl, 0));
		fifth.addCommand(new LineTo(brl, brw));
		fifth.addCommand(new LineTo(xInner, yInner));
		fifth.addCommand(new LineTo(xInner, offset));
		fifth.addCommand(new CloseCommand());
		result.add(fifth);

		// Each MoveTo below starts a new subpath. This one path therefore carries two closed
		// rectangles plus four open segments, each joining an outer corner to its matching inner
		// corner.
		ShapePath last = new ShapePath();
		last.extrusionOk = false;
		last.fill = ShapePath.FillMode.None;
		last.addCommand(new MoveTo(0, 0));
		last.addCommand(new LineTo(brl, 0));
		last.addCommand(new LineTo(brl, brw));
		last.addCommand(new LineTo(0, brw));
		last.addCommand(new CloseCommand());

		last.addCommand(new MoveTo(offset, offset));
		last.addCommand(new LineTo(xInner, offset));
		last.addCommand(new LineTo(xInner, yInner));
		last.addCommand(new LineTo(offset, yInner));
		last.addCommand(new CloseCommand());

		last.addCommand(new MoveTo(0, 0));
		last.addCommand(new LineTo(offset, offset));

		last.addCommand(new MoveTo(0, brw));
		last.addCommand(new LineTo(offset, yInner));

		last.addCommand(new MoveTo(brl, 0));
		last.addCommand(new LineTo(xInner, offset));

		last.addCommand(new MoveTo(brl, brw));
		last.addCommand(new LineTo(xInner, yInner));
		result.add(last);
		return result;
	}

	@Override
	public final void onPositionSet() {
		// The size arrives as the position: brl is the width (x) and brw the height (y).
		brl = x;
		brw = y;
		// adj is given in 1/100000 of the shorter side
		double adj1 = (adj < 0) ? (0) : ((adj > 50000) ? (50000) : (adj));

		// For a 200 x 100 box at the default 12500, offset is 12.5, xInner 187.5 and yInner 87.5.
		// At the 50000 cap, offset is 50, so yInner equals offset and the inner rectangle flattens
		// to a line.
		offset = adj1 * Math.min(brl, brw) / 100000;

		xInner = brl + 0 - offset;

		yInner = brw + 0 - offset;
	}
}
