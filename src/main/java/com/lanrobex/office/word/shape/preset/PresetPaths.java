/*
 * Shared geometry for preset shapes built from computed points. Callers clamp and read adjust
 * values with pin and adjust, then pass box sizes to star, polygon or arcArrow, which each return
 * a new ShapePath of MoveTo, LineTo and CloseCommand steps. arcArrow samples an elliptical band
 * into straight segments and calls addHead to splice arrow heads in at either end.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.Map;

/**
 * Formula helpers shared by the preset shapes below that are built from points: clamping an
 * adjust value, reading it from the adjust map, closed polygons and star outlines. Angles handed
 * to arcs are in 60000ths of a degree, like the rest of the presets.
 */
final class PresetPaths {

	private PresetPaths() {
	}

	/** The "pin" formula: v clamped to [lo, hi]. */
	static double pin(double lo, double v, double hi) {
		// lo is tested first, so lo wins if lo exceeds hi, and a NaN v fails both tests and comes
		// back unchanged; pin(0, 60000, 50000) gives 50000.
		return v < lo ? lo : (v > hi ? hi : v);
	}

	static double adjust(Map<String, Double> adjusts, String name, double current) {
		// A null map, a missing key and a key mapped to null all fall back to current, so callers
		// pass their default as the last argument.
		Double value = adjusts == null ? null : adjusts.get(name);
		return value != null ? value : current;
	}

	/** A closed, filled and stroked path through the points (x0, y0, x1, y1, ...). */
	static ShapePath polygon(double... points) {
		ShapePath path = new ShapePath();
		// Fewer than two values fail here with an index error; an odd trailing value is skipped by
		// the loop bound.
		path.addCommand(new MoveTo(points[0], points[1]));
		for (int i = 2; i + 1 < points.length; i += 2) {
			path.addCommand(new LineTo(points[i], points[i + 1]));
		}
		path.addCommand(new CloseCommand());
		return path;
	}

	/**
	 * Star with the given number of points inside a w by h box: outer points on the ellipse with
	 * radii (w / 2 * hf, h / 2 * vf) around (w / 2, h / 2 * vf), inner points at inner / 50000 of
	 * the outer radii; the first point is at the top.
	 */
	static ShapePath star(double w, double h, int points, double inner, double hf, double vf) {
		// Clamped again here, so the inner radius always lies between zero and the outer radius
		// whatever the caller passed.
		double a = pin(0, inner, 50000);
		double outerX = w / 2 * hf;
		double outerY = h / 2 * vf;
		double innerX = outerX * a / 50000;
		double innerY = outerY * a / 50000;
		double cx = w / 2;
		double cy = h / 2 * vf;
		double[] xy = new double[points * 4];
		for (int i = 0; i < points * 2; i++) {
			// Vertices are 180 / points degrees apart from -90, which is straight up with y
			// growing downward; for points = 5 the outer points fall at -90, -18, 54, 126 and 198.
			double angle = Math.toRadians(-90 + 180.0 * i / points);
			boolean outer = (i % 2) == 0;
			xy[2 * i] = cx + (outer ? outerX : innerX) * Math.cos(angle);
			xy[2 * i + 1] = cy + (outer ? outerY : innerY) * Math.sin(angle);
		}
		return polygon(xy);
	}

	/**
	 * Band along an elliptical arc with an arrow head at one or both ends, for the curved and
	 * circular arrows. The centre line is the ellipse (cx, cy, rx, ry) from angle start swinging by
	 * swing (degrees, clockwise on screen for positive values); the band is thick wide and each
	 * head is headWidth wide and headLength long along the tangent.
	 */
	static ShapePath arcArrow(double cx, double cy, double rx, double ry, double start, double swing,
			double thick, double headWidth, double headLength, boolean headAtStart, boolean headAtEnd) {
		// About one segment per 6 degrees of swing, never fewer than 8: a swing of 90 gives 15
		// steps, a swing of 30 gives 8.
		int steps = Math.max(8, (int) Math.ceil(Math.abs(swing) / 6));
		double half = thick / 2;
		double[] outer = new double[(steps + 1) * 2];
		double[] inner = new double[(steps + 1) * 2];
		for (int i = 0; i <= steps; i++) {
			double t = Math.toRadians(start + swing * i / steps);
			outer[2 * i] = cx + (rx + half) * Math.cos(t);
			outer[2 * i + 1] = cy + (ry + half) * Math.sin(t);
			inner[2 * i] = cx + (rx - half) * Math.cos(t);
			inner[2 * i + 1] = cy + (ry - half) * Math.sin(t);
		}
		ShapePath path = new ShapePath();
		// The outline runs from the inner edge at the start, through the start head, along the
		// outer edge, through the end head and back along the inner edge, then closes.
		path.addCommand(new MoveTo(inner[0], inner[1]));
		if (headAtStart) {
			// The start tip points against the swing, away from the band; a zero swing gives dir
			// 0, so addHead adds nothing.
			addHead(path, cx, cy, rx, ry, start, -Math.signum(swing), headWidth, headLength, false);
		}
		for (int i = 0; i <= steps; i++) {
			path.addCommand(new LineTo(outer[2 * i], outer[2 * i + 1]));
		}
		if (headAtEnd) {
			addHead(path, cx, cy, rx, ry, start + swing, Math.signum(swing), headWidth, headLength, true);
		}
		for (int i = steps; i >= 0; i--) {
			path.addCommand(new LineTo(inner[2 * i], inner[2 * i + 1]));
		}
		path.addCommand(new CloseCommand());
		return path;
	}

	/**
	 * Arrow head at the centre-line point of angle degrees, pointing along the tangent in the
	 * direction dir (+1 with growing angle); its base runs across the band, entered from the outer
	 * edge when fromOuter is set and from the inner edge otherwise.
	 */
	private static void addHead(ShapePath path, double cx, double cy, double rx, double ry, double angle,
			double dir, double headWidth, double headLength, boolean fromOuter) {
		double t = Math.toRadians(angle);
		double px = cx + rx * Math.cos(t);
		double py = cy + ry * Math.sin(t);
		// Tangent of (rx cos t, ry sin t) times dir; when it is zero the head is skipped.
		double tx = -rx * Math.sin(t) * dir;
		double ty = ry * Math.cos(t) * dir;
		double len = Math.hypot(tx, ty);
		if (len == 0) {
			return;
		}
		tx /= len;
		ty /= len;
		// normal pointing away from the centre
		double nx = Math.cos(t) * ry;
		double ny = Math.sin(t) * rx;
		// (ry cos t, rx sin t) is the ellipse gradient scaled by rx * ry, so it stays
		// perpendicular to the tangent when rx differs from ry.
		double nlen = Math.hypot(nx, ny);
		nx /= nlen;
		ny /= nlen;
		double hw = headWidth / 2;
		// The base corner on the side the path arrives from comes first, so the head joins that
		// edge. Example: rx = ry = 100, angle 90, dir +1 gives tangent (-1, 0) and tip (cx -
		// headLength, cy + 100).
		if (fromOuter) {
			path.addCommand(new LineTo(px + nx * hw, py + ny * hw));
			path.addCommand(new LineTo(px + tx * headLength, py + ty * headLength));
			path.addCommand(new LineTo(px - nx * hw, py - ny * hw));
		} else {
			path.addCommand(new LineTo(px - nx * hw, py - ny * hw));
			path.addCommand(new LineTo(px + tx * headLength, py + ty * headLength));
			path.addCommand(new LineTo(px + nx * hw, py + ny * hw));
		}
	}

	/** Quarter-turn arc on an ellipse with radii (wR, hR) from the current point. */
	static ArcToCommand arc(double wR, double hR, double startDegrees, double swingDegrees) {
		// arc(r, r, 180, 90) yields the 10800000 and 5400000 that SnipRoundRectShape passes to
		// ArcToCommand directly.
		return new ArcToCommand(wR, hR, startDegrees * 60000, swingDegrees * 60000);
	}
}
