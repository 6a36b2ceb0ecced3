/*
 * Draws a fixed glyph of arcs and lines as four ShapePath layers, scaled to a square whose side is
 * three quarters of the shorter of x and y and centred in the box. onPositionSet turns the current
 * x and y into the coordinate fields and toPathData only reads them, so toPathData must follow
 * onPositionSet for the current size; before the first call those fields hold 0.0. The three glyph
 * layers repeat one command sequence and differ only in their fill and stroke flags.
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

public class BevelShapeGeometry extends PathNode {

	/**
	 * Absolute y coordinates, each the square's top edge plus a fixed fraction of its side, so
	 * they move with the box and scale with its shorter side.
	 */
	private double baseY, lowerY, innerY, stepY;
	private double innerRightX, stepX, rightX;
	private double unitA, unitB, unitC, unitD, unitE;

	/**
	 * Builds the background, shaded, outline and bounding paths.
	 */
	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();

		// Box rectangle and glyph share one unstroked path with the default fill, so the glyph
		// subpaths sit inside the filled background.
		ShapePath cadre = new ShapePath();
		cadre.extrusionOk = false;
		cadre.stroke = false;
		cadre.addCommand(new MoveTo(0, 0));
		cadre.addCommand(new LineTo(x, 0));
		cadre.addCommand(new LineTo(x, y));
		cadre.addCommand(new LineTo(0, y));
		cadre.addCommand(new CloseCommand());
		// Glyph body: three arcs, a line to (rightX, lowerY), back left to innerRightX and up to
		// innerY, then three arcs and a close; reordering these commands changes the outline.
		cadre.addCommand(new MoveTo(stepX, stepY));
		cadre.addCommand(new ArcToCommand(unitA, unitA, 1.08E07, 1.08E07));
		cadre.addCommand(new ArcToCommand(unitB, unitC, 0, 5.4E06));
		cadre.addCommand(new ArcToCommand(unitD, unitE, 1.62E07, -5.4E06));
		cadre.addCommand(new LineTo(rightX, lowerY));
		cadre.addCommand(new LineTo(innerRightX, lowerY));
		cadre.addCommand(new LineTo(innerRightX, innerY));
		cadre.addCommand(new ArcToCommand(unitB, unitC, 1.08E07, 5.4E06));
		cadre.addCommand(new ArcToCommand(unitD, unitE, 5.4E06, -5.4E06));
		cadre.addCommand(new ArcToCommand(unitB, unitB, 0, -1.08E07));
		cadre.addCommand(new CloseCommand());
		// Separate closed arc of radius unitE starting at (x/2, baseY), just below the body's
		// lowest line at lowerY.
		cadre.addCommand(new MoveTo(x / 2, baseY));
		cadre.addCommand(new ArcToCommand(unitE, unitE, 1.62E07, 2.16E07));
		cadre.addCommand(new CloseCommand());
		paths.add(cadre);

		// Same glyph commands as the background, filled with FillMode.Darken; a change to the
		// glyph must be made in all three copies.
		ShapePath darken = new ShapePath();
		darken.extrusionOk = false;
		darken.fill = ShapePath.FillMode.Darken;
		darken.stroke = false;
		darken.addCommand(new MoveTo(stepX, stepY));
		darken.addCommand(new ArcToCommand(unitA, unitA, 1.08E07, 1.08E07));
		darken.addCommand(new ArcToCommand(unitB, unitC, 0, 5.4E06));
		darken.addCommand(new ArcToCommand(unitD, unitE, 1.62E07, -5.4E06));
		darken.addCommand(new LineTo(rightX, lowerY));
		darken.addCommand(new LineTo(innerRightX, lowerY));
		darken.addCommand(new LineTo(innerRightX, innerY));
		darken.addCommand(new ArcToCommand(unitB, unitC, 1.08E07, 5.4E06));
		darken.addCommand(new ArcToCommand(unitD, unitE, 5.4E06, -5.4E06));
		darken.addCommand(new ArcToCommand(unitB, unitB, 0, -1.08E07));
		darken.addCommand(new CloseCommand());
		darken.addCommand(new MoveTo(x / 2, baseY));
		darken.addCommand(new ArcToCommand(unitE, unitE, 1.62E07, 2.16E07));
		darken.addCommand(new CloseCommand());
		paths.add(darken);

		ShapePath main = new ShapePath();
		main.extrusionOk = false;
		main.fill = ShapePath.FillMode.None;
		main.addCommand(new MoveTo(stepX, stepY));
		main.addCommand(new ArcToCommand(unitA, unitA, 1.08E07, 1.08E07));
		main.addCommand(new ArcToCommand(unitB, unitC, 0, 5.4E06));
		main.addCommand(new ArcToCommand(unitD, unitE, 1.62E07, -5.4E06));
		main.addCommand(new LineTo(rightX, lowerY));
		main.addCommand(new LineTo(innerRightX, lowerY));
		main.addCommand(new LineTo(innerRightX, innerY));
		main.addCommand(new ArcToCommand(unitB, unitC, 1.08E07, 5.4E06));
		main.addCommand(new ArcToCommand(unitD, unitE, 5.4E06, -5.4E06));
		main.addCommand(new ArcToCommand(unitB, unitB, 0, -1.08E07));
		main.addCommand(new CloseCommand());
		main.addCommand(new MoveTo(x / 2, baseY));
		main.addCommand(new ArcToCommand(unitE, unitE, 1.62E07, 2.16E07));
		main.addCommand(new CloseCommand());
		paths.add(main);

		ShapePath fake = new ShapePath();
		fake.fill = ShapePath.FillMode.None;
		fake.addCommand(new MoveTo(0, 0));
		fake.addCommand(new LineTo(x, 0));
		fake.addCommand(new LineTo(x, y));
		fake.addCommand(new LineTo(0, y));
		fake.addCommand(new CloseCommand());
		paths.add(fake);

		return paths;
	}

	/**
	 * Recomputes the path coordinates from the current width and height.
	 */
	@Override
	public final void onPositionSet() {
		// Half the side of a square of side 3/4 min(x, y); subtracting it from the box centre
		// gives the square's top-left corner (deltaX, deltaY), which keeps the glyph centred when
		// x and y differ.
		double halfSquare = Math.min(x, y) * 3 / 8;
		double deltaY = y / 2 + 0 - halfSquare;
		double deltaX = x / 2 + 0 - halfSquare;
		// For x = 300, y = 224: halfSquare 84, deltaY 28, deltaX 66, maxSquare 168, so unitA 48,
		// unitB 24, unitC 36, stepY 76, innerY 130, lowerY 154, baseY 160, stepX 102, innerRightX
		// 138, rightX 162, unitD 12, unitE 18.
		double maxSquare = Math.min(x, y) * 3 / 4;
		unitA = maxSquare * 2 / 7;
		unitB = maxSquare * 1 / 7;
		unitC = maxSquare * 3 / 14;
		stepY = deltaY + unitA - 0;
		innerY = deltaY + maxSquare * 17 / 28 - 0;
		lowerY = deltaY + maxSquare * 21 / 28 - 0;
		baseY = deltaY + maxSquare * 11 / 14 - 0;
		stepX = deltaX + unitC - 0;
		innerRightX = deltaX + maxSquare * 3 / 7 - 0;
		rightX = deltaX + maxSquare * 4 / 7 - 0;
		unitD = maxSquare * 1 / 14;
		unitE = maxSquare * 3 / 28;
	}
}
