/*
 * Draws a left square bracket with rounded corners. onPositionSet limits adj and stores the corner
 * height arcY. toPathData emits the same bottom-corner, vertical line and top-corner sequence
 * twice: once closed as a stroke-free fill, and once open and unfilled as the visible outline.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Left bracket preset, drawn like the right bracket mirrored: a filled closed outline without stroke, then the open stroke; adj is the corner radius in 1/100000 of the shorter side.
 */
public class LeftBracketShape extends PathNode {

	private double adjust = 8333;
	private double arcY;

	public LeftBracketShape() {
	}

	public LeftBracketShape(Map<String, Double> adjusts) {
		this();
		adjust = PresetPaths.adjust(adjusts, "adj", adjust);
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();
		double w = x, h = y, ss = Math.min(w, h);
		// A single loop builds both paths, so their geometry cannot drift apart.
		for (int i = 0; i < 2; i++) {
			ShapePath path = new ShapePath();
			path.addCommand(new MoveTo(w, h));
			// The arc radius is the full width w horizontally and arcY vertically, so each corner
			// curve spans the whole width.
			path.addCommand(new ArcToCommand(w, arcY, 5400000, 5400000));
			path.addCommand(new LineTo(0, arcY));
			path.addCommand(new ArcToCommand(w, arcY, 10800000, 5400000));
			if (i == 0) {
				// first the closed fill, then the open outline
				path.stroke = false;
				path.addCommand(new CloseCommand());
			} else {
				path.fill = ShapePath.FillMode.None;
			}
			paths.add(path);
		}
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// The limit 50000 * y / ss caps arcY at y/2, so the two corners meet at mid-height at
		// most. With x = 20 and y = 100, the default gives arcY 1.6666, and adj 300000 is limited
		// to 250000, giving 50.
		double a = PresetPaths.pin(0, adjust, 50000 * y / Math.min(x, y));
		arcY = Math.min(x, y) * a / 100000;
	}
}
