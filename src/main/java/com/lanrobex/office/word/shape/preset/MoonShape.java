/*
 * Computes a crescent as one closed path starting at (x, y). The first arc uses radii x and y/2,
 * starting at 5400000 and sweeping 10800000, which are 90 and 180 degrees in the 60000ths of a
 * degree used throughout. The second arc's radii and angles come from the clamped adjust in
 * onPositionSet, which toPathData only reads, so that method must run first for the current size.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoonShape extends PathNode {

	private double adjust;
	private double pullX;
	private double leftX;
	private double topY;
	private double bottomY;
	private double arcOffsetX;
	private double arcRadiusY;
	private double startAngle;
	private double sweepAngle;

	public MoonShape() {
		adjust = 50000;
	}

	public MoonShape(double adj) {
		this();
		this.adjust = adj;
	}

	public MoonShape(Map<String, Double> adjs) {
		this();

		// This shape reads the key adj, not adj1. A missing key or a null value keeps the default
		// of 50000.
		Double val = adjs.get("adj");
		if (val != null)
			this.adjust = val;
	}
	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> rs = new ArrayList<>();

		final ShapePath p = new ShapePath();

		p.addCommand(new MoveTo(x, y));
		p.addCommand(new ArcToCommand(x, y / 2, 5400000, 10800000));
		p.addCommand(new ArcToCommand(arcOffsetX, arcRadiusY, startAngle, sweepAngle));
		p.addCommand(new CloseCommand());

		rs.add(p);

		return rs;
	}

	@Override
	protected final void onPositionSet() {
		// Clamps the adjust to 0..87500. pullX works out to adj/100000 of the width, so the
		// default on a 100 by 100 box gives pullX = 50.
		double adj = adjust < 0 ? 0 : (adjust > 87500 ? 87500 : adjust);
		pullX = x * (adj * Math.min(x, y) / 100000.0) / Math.min(x, y);
		double g1 = Math.min(x,y) + 0.0 - (adj * Math.min(x, y) / 100000.0);
		// For the 100 by 100 default case: g1 = 50, g2 = 400 - 50 = 350 and g3 = 300. That gives
		// arcRadiusY = (175 - 50) * 50 / 100 = 62.5 and, further down, arcOffsetX = 125.
		double g2 = Math.min(x, y) * Math.min(x, y) / g1 * 2 / 1.0 + 0.0 - (adj * Math.min(x, y) / 100000.0) * (adj * Math.min(x, y) / 100000.0) / g1;
		double g3 = (0.0 + g2 - (adj * Math.min(x, y) / 100000.0)) * x / Math.min(x, y);
		arcRadiusY = (g2 * 1.0 / 2.0 + 0.0 - (adj * Math.min(x, y) / 100000.0)) * (y / 2.0) / Math.min(x,y);
		leftX = x * (9598 * (adj * Math.min(x, y) / 100000.0) / 32768) / Math.min(x,y);
		double g9 = Math.min(x, y) + 0.0 - (9598 * (adj * Math.min(x, y) / 100000.0) / 32768);
		double g10 = Math.min(x, y) * Math.min(x, y) / 1 + 0.0 - g9 * g9 / 1;
		double g11 = Math.sqrt(g10);
		double g12 = y / 2 * g11 / Math.min(x, y);
		topY = y / 2 + 0.0 - g12;
		bottomY = g12 + y / 2 - 0.0;
		arcOffsetX = (0.0 + g3 - pullX) * 1 / 2;
		// g15 is the horizontal distance used for both angles: -75 in the example. That makes
		// startAngle ≈ -146.31 degrees and sweepAngle ≈ 146.31 - 360 + 146.31 = -67.38 degrees, so
		// the second arc runs in the negative direction.
		double g15 = (pullX + arcOffsetX - x) * -1 / 1;
		startAngle = 60000 * Math.toDegrees(Math.atan2(y / 2 * -1 / 1, g15));
		sweepAngle = 60000 * Math.toDegrees(Math.atan2(y/2, g15)) + 0.0 - 21600000 + 0.0 - (60000 * Math.toDegrees(Math.atan2(y/2 * -1/1, g15)));
	}
}
