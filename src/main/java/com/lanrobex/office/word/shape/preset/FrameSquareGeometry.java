/*
 * Draws a rectangular frame as one path: the outer rectangle spanned by x and y and an inner
 * rectangle inset equally on every side. The constructors set frameAdjust, to 12500 by default or
 * from a value or the map's "adj1" entry. onPositionSet turns it into lengths, so it must run
 * before toPathData.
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

public class FrameSquareGeometry extends PathNode {

	private double frameAdjust;

	public FrameSquareGeometry(double frameAdjust) {
		this();
		this.frameAdjust = frameAdjust;
	}

	public FrameSquareGeometry() {
		this.frameAdjust = 12500.0;
	}

	/**
	 * A null map throws from get; a map without "adj1" keeps the default 12500.
	 */
	public FrameSquareGeometry(final Map<String, Double> adjustments) {
		this();
		Double adj1 = adjustments.get("adj1");
		if (adj1 != null) {
			this.frameAdjust = adj1;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> list = new ArrayList<ShapePath>();
		final ShapePath frame = new ShapePath();
		list.add(frame);
		frame.addCommand(new MoveTo(0.0, 0.0));
		frame.addCommand(new LineTo(x, 0.0));
		frame.addCommand(new LineTo(x, y));
		frame.addCommand(new LineTo(0.0, y));
		frame.addCommand(new CloseCommand());
		// The inner rectangle is traced downward first while the outer one goes right first. The
		// two therefore run in opposite directions, which leaves the inner area unfilled under a
		// nonzero fill rule.
		frame.addCommand(new MoveTo(inset, inset));
		frame.addCommand(new LineTo(inset, innerBottom));
		frame.addCommand(new LineTo(innerRight, innerBottom));
		frame.addCommand(new LineTo(innerRight, inset));
		frame.addCommand(new CloseCommand());

		return list;
	}

	private double inset;
	private double innerRight;
	private double innerBottom;

	@Override
	public final void onPositionSet() {
		// frameAdjust is clamped to 0..50000 and read as parts per 100000 of the shorter side, so
		// the inset is at most half that side. Example: x = 200, y = 100 and adjust 12500 give
		// inset 12.5, innerRight 187.5 and innerBottom 87.5. Adjust 60000 clamps to 50000, giving
		// inset 50 and innerBottom 50, so the inner rectangle flattens to a line.
		final double adj = frameAdjust < 0 ? 0 : frameAdjust > 50000 ? 50000 : frameAdjust;
		this.inset = adj * Math.min(x, y) / 100000.0;
		this.innerRight = x + 0 - inset;
		this.innerBottom = y + 0 - inset;
	}
}
