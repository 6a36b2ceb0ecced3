/*
 * Computes a plus-sign outline as one closed twelve-point polygon. The horizontal arm spans 73.49%
 * of the width and the vertical arm 73.49% of the height, both centred. Both arms share one
 * thickness, taken from the clamped adjust times the shorter side. onPositionSet caches the edges
 * and toPathData only reads them, so it must run first.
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

public class MathPlusShape extends PathNode {
	/**
	 * Thickness of the cross arms
	 * Maximum: 0.7349 * min(w,h)
	 * Minimum: 0
	 * Default: 0.2352
	 */
	private double adjust;
	private double cornerX;
	private double outerRightX;
	private double outerBottomY;
	private double outerLeftX;
	private double innerTopY;
	private double innerBottomY;
	private double innerLeftX;
	private double innerRightX;

	public MathPlusShape(double adj1) {
		this();
		this.adjust = adj1;
	}

	public MathPlusShape() {
		this.adjust = 23520.0;
	}

	public MathPlusShape(Map<String, Double> adjs) {
		this();

		Double val = adjs.get("adj1");
		if (val != null)
			this.adjust = val;
	}

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> rs = new ArrayList<>();

		final ShapePath p = new ShapePath();
		p.addCommand(new MoveTo(outerLeftX, cornerX));
		p.addCommand(new LineTo(innerLeftX, cornerX));
		p.addCommand(new LineTo(innerLeftX, innerTopY));
		p.addCommand(new LineTo(innerRightX, innerTopY));
		p.addCommand(new LineTo(innerRightX, cornerX));
		p.addCommand(new LineTo(outerRightX, cornerX));
		p.addCommand(new LineTo(outerRightX, innerBottomY));
		p.addCommand(new LineTo(innerRightX, innerBottomY));
		p.addCommand(new LineTo(innerRightX, outerBottomY));
		p.addCommand(new LineTo(innerLeftX, outerBottomY));
		p.addCommand(new LineTo(innerLeftX, innerBottomY));
		p.addCommand(new LineTo(outerLeftX, innerBottomY));
		p.addCommand(new CloseCommand());

		rs.add(p);

		return rs;
	}

	@Override
	protected final void onPositionSet() {
		// Clamps the adjust to 0..73490. With adjust 23520 and a 100 by 200 box, g3 = 23520 * 100
		// / 200000 = 11.76, so each arm is 23.52 thick, while g1 = 36.745 and g2 = 73.49 are the
		// half-lengths.
		double adj = adjust < 0 ? 0 : (adjust > 73490 ? 73490 : adjust);
		double g1 = 73490 * x / 200000.0;
		double g2 = 73490 * y / 200000.0;
		double g3 = adj * Math.min(x, y) / 200000.0;
		outerLeftX = 0.0 + x / 2 - g1;
		innerLeftX = 0.0 + x / 2 - g3;
		innerRightX = 0.0 + x / 2 + g3 - 0.0;
		outerRightX = g1 + x / 2 - 0.0;
		innerTopY = 0.0 + y / 2 - g2;
		// cornerX holds a y value: the horizontal arm's top edge, paired with innerBottomY as its
		// bottom edge.
		cornerX = 0.0 + y / 2 - g3;
		innerBottomY = g3 + y / 2 - 0.0;
		outerBottomY = y / 2 + g2 - 0.0;
	}
}
