/*
 * Draws a funnel as two paths sized from x and y. The body follows most of the rim ellipse (radii
 * x/2 by y/4, centred y/4 down) and then runs to a small ellipse at the bottom. A second path is
 * an inner ellipse filled with FillMode.DarkenLess. onPositionSet works out the body's angles and
 * endpoints, so it must run before toPathData; until then those fields are 0.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Funnel preset: the rim is the ellipse in the top half, the sides run down to a small ellipse at the bottom, and the opening inside the rim is drawn darker.
 */
public class FunnelShape extends PathNode {

	/**
	 * da, startAngle, swing1 and swing3 are in 60000ths of a degree, the unit passed to
	 * ArcToCommand. (x1, y1) is where the body starts on the rim, and (x3, y2) is where it meets
	 * the bottom ellipse.
	 */
	private double da, startAngle, swing1, swing3, x1, y1, x3, y2;

	public FunnelShape() {
	}

	public FunnelShape(Map<String, Double> adjusts) {
		this();
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();
		double w = x, h = y, ss = Math.min(w, h);
		ShapePath body = new ShapePath();
		body.addCommand(new MoveTo(x1, y1));
		// The arc starts at 180 degrees minus da and sweeps 180 plus twice da. It passes over the
		// top and ends at angle da, just below the right end of the rim.
		body.addCommand(new ArcToCommand(w / 2, h / 4, startAngle, swing1));
		body.addCommand(new LineTo(x3, y2));
		// A sweep of 180 minus twice da from angle da passes under the small ellipse's lowest
		// point. The close then draws the left side back up to (x1, y1).
		body.addCommand(new ArcToCommand(w / 8, h / 16, da, swing3));
		body.addCommand(new CloseCommand());
		paths.add(body);
		ShapePath opening = new ShapePath();
		opening.fill = ShapePath.FillMode.DarkenLess;
		opening.addCommand(new MoveTo(ss / 20, h / 4));
		// The inset is ss/20 on every side and the centre is (w/2, h/4). The negative sweep traces
		// a full turn in the opposite direction.
		opening.addCommand(new ArcToCommand(w / 2 - ss / 20, h / 4 - ss / 20, 10800000, -21600000));
		opening.addCommand(new CloseCommand());
		paths.add(opening);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		double wd2 = x / 2, hd4 = y / 4;
		// The sides leave the rim 8 degrees below its horizontal axis.
		double t1 = wd2 * Math.cos(Math.toRadians(8));
		double t2 = hd4 * Math.sin(Math.toRadians(8));
		// For x equal to y, t2/t1 is tan 8 degrees over 2, about 0.0703, so da is about 4.02
		// degrees, or roughly 241000 units.
		double daRad = Math.atan2(t2, t1);
		da = Math.toDegrees(daRad) * 60000;
		startAngle = 10800000 - da;
		swing1 = 10800000 + 2 * da;
		swing3 = 10800000 - 2 * da;
		double st = Math.toRadians(startAngle / 60000);
		// point of the rim ellipse at the start angle
		double n1 = wd2 * hd4 / Math.hypot(hd4 * Math.cos(st), wd2 * Math.sin(st));
		x1 = wd2 + n1 * Math.cos(st);
		y1 = hd4 + n1 * Math.sin(st);
		double rw3 = wd2 / 4, rh3 = hd4 / 4;
		double n3 = rw3 * rh3 / Math.hypot(rh3 * Math.cos(daRad), rw3 * Math.sin(daRad));
		x3 = wd2 + n3 * Math.cos(daRad);
		y2 = y - rh3 + n3 * Math.sin(daRad);
	}
}
