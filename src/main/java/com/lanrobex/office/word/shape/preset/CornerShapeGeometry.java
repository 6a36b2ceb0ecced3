/*
 * Draws a large arc, a small arc above a stepped glyph, and the box outline as five ShapePath
 * layers inside a square of side 3/4 min(x, y) centred in the box. onPositionSet computes every
 * coordinate field from x and y and toPathData only reads them, so toPathData needs a prior
 * onPositionSet for the current size. The darkened layer covers the large arc, small arc and
 * glyph; the lightened layer covers only the small arc and glyph, so those are shaded by both.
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

public class CornerShapeGeometry extends PathNode {

	private double midY, lowerY, topInnerY, bottomY;
	private double smallSize, innerRightX, innerLeftX, leftX, rightX;
	/**
	 * centerY is y/2 minus radius, the top edge of the centred square rather than its middle; the
	 * large arc starts at (x/2, centerY) and the other y fields are offsets from it.
	 */
	private double centerY, radius, upperY;

	/**
	 * Builds the background, shaded, outline and bounding paths.
	 */
	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();

		ShapePath cadre = new ShapePath();
		cadre.extrusionOk = false;
		cadre.stroke = false;
		cadre.addCommand(new MoveTo(0, 0));
		cadre.addCommand(new LineTo(x, 0));
		cadre.addCommand(new LineTo(x, y));
		cadre.addCommand(new LineTo(0, y));
		cadre.addCommand(new CloseCommand());
		cadre.addCommand(new MoveTo(x / 2, centerY));
		cadre.addCommand(new ArcToCommand(radius, radius, 1.62E07, 2.16E07));
		cadre.addCommand(new CloseCommand());
		paths.add(cadre);

		ShapePath darken = new ShapePath();
		darken.extrusionOk = false;
		darken.fill = ShapePath.FillMode.Darken;
		darken.stroke = false;
		darken.addCommand(new MoveTo(x / 2, centerY));
		darken.addCommand(new ArcToCommand(radius, radius, 1.62E07, 2.16E07));
		darken.addCommand(new CloseCommand());
		// Small arc of radius smallSize starting at (x/2, topInnerY), above the glyph's top edge
		// at upperY.
		darken.addCommand(new MoveTo(x / 2, topInnerY));
		darken.addCommand(new ArcToCommand(smallSize, smallSize, 1.62E07, 2.16E07));
		// Glyph traced down its left side first; the lightened and outline layers trace the same
		// ten vertices in reverse order, starting rightwards along the top.
		darken.addCommand(new MoveTo(leftX, upperY));
		darken.addCommand(new LineTo(leftX, midY));
		darken.addCommand(new LineTo(innerLeftX, midY));
		darken.addCommand(new LineTo(innerLeftX, lowerY));
		darken.addCommand(new LineTo(leftX, lowerY));
		darken.addCommand(new LineTo(leftX, bottomY));
		darken.addCommand(new LineTo(rightX, bottomY));
		darken.addCommand(new LineTo(rightX, lowerY));
		darken.addCommand(new LineTo(innerRightX, lowerY));
		darken.addCommand(new LineTo(innerRightX, upperY));
		darken.addCommand(new CloseCommand());
		paths.add(darken);

		ShapePath lighten = new ShapePath();
		lighten.extrusionOk = false;
		lighten.fill = ShapePath.FillMode.Lighten;
		lighten.stroke = false;
		lighten.addCommand(new MoveTo(x / 2, topInnerY));
		lighten.addCommand(new ArcToCommand(smallSize, smallSize, 1.62E07, 2.16E07));
		// For x = 400, y = 256 the glyph is a top bar from x 164 to 218 (y 92 to 104), a stem from
		// 182 to 218 down to y 188, and a base from 164 to 236 (y 188 to 200).
		lighten.addCommand(new MoveTo(leftX, upperY));
		lighten.addCommand(new LineTo(innerRightX, upperY));
		lighten.addCommand(new LineTo(innerRightX, lowerY));
		lighten.addCommand(new LineTo(rightX, lowerY));
		lighten.addCommand(new LineTo(rightX, bottomY));
		lighten.addCommand(new LineTo(leftX, bottomY));
		lighten.addCommand(new LineTo(leftX, lowerY));
		lighten.addCommand(new LineTo(innerLeftX, lowerY));
		lighten.addCommand(new LineTo(innerLeftX, midY));
		lighten.addCommand(new LineTo(leftX, midY));
		lighten.addCommand(new CloseCommand());
		paths.add(lighten);

		ShapePath main = new ShapePath();
		main.extrusionOk = false;
		main.fill = ShapePath.FillMode.None;
		// Outline layer: no fill and stroke left at its default, carrying the edges of the large
		// arc, small arc and glyph.
		main.addCommand(new MoveTo(x / 2, centerY));
		main.addCommand(new ArcToCommand(radius, radius, 1.62E07, 2.16E07));
		main.addCommand(new CloseCommand());
		main.addCommand(new MoveTo(x / 2, topInnerY));
		main.addCommand(new ArcToCommand(smallSize, smallSize, 1.62E07, 2.16E07));
		main.addCommand(new MoveTo(leftX, upperY));
		main.addCommand(new LineTo(innerRightX, upperY));
		main.addCommand(new LineTo(innerRightX, lowerY));
		main.addCommand(new LineTo(rightX, lowerY));
		main.addCommand(new LineTo(rightX, bottomY));
		main.addCommand(new LineTo(leftX, bottomY));
		main.addCommand(new LineTo(leftX, lowerY));
		main.addCommand(new LineTo(innerLeftX, lowerY));
		main.addCommand(new LineTo(innerLeftX, midY));
		main.addCommand(new LineTo(leftX, midY));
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
		// radius is half the side of a square of side 3/4 min(x, y); subtracting it from the box
		// centre gives the square's top-left corner (centerX, centerY).
		radius = Math.min(x, y) * 3 / 8;
		centerY = y / 2 + 0 - radius;
		double centerX = x / 2 + 0 - radius;
		// For x = 400, y = 256: radius 96, centerY 32, centerX 104, maxSize 192, inset 60,
		// topInnerY 38, upperY 92, midY 104, lowerY 188, bottomY 200, leftX 164, innerLeftX 182,
		// innerRightX 218, rightX 236, smallSize 18.
		double maxSize = Math.min(x, y) * 3 / 4;
		// inset is both the glyph's top offset and its left offset, so changing it moves upperY
		// and leftX together.
		double inset = maxSize * 5 / 16;
		topInnerY = centerY + maxSize * 1 / 32 - 0;
		upperY = centerY + inset - 0;
		midY = centerY + maxSize * 3 / 8 - 0;
		lowerY = centerY + maxSize * 13 / 16 - 0;
		bottomY = centerY + maxSize * 7 / 8 - 0;
		leftX = centerX + inset - 0;
		innerLeftX = centerX + maxSize * 13 / 32 - 0;
		innerRightX = centerX + maxSize * 19 / 32 - 0;
		rightX = centerX + maxSize * 11 / 16 - 0;
		smallSize = maxSize * 3 / 32;
	}
}
