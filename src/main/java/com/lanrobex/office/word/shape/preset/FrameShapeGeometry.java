/*
 * Draws a triangle over a rectangle, with a small rectangle standing on the right slope and a
 * notch cut into the bottom centre, as five ShapePath layers in a square of side 3/4 min(x, y)
 * centred in the box. onPositionSet derives each coordinate field from x and y and toPathData only
 * reads them, so toPathData must follow onPositionSet for the current size. The two shaded layers
 * split the figure between them.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class FrameShapeGeometry extends PathNode {

	private double topY, midLowerY, innerUpperY, outerInnerY, lowerY;
	private double midLeftX, midRightX, outerInnerX, innerLeftX;
	/**
	 * upperY is an offset from leftX and is only used as an x coordinate, and innerRightX is an
	 * offset from topY and is only used as a y coordinate; keep that pairing when editing the
	 * paths.
	 */
	private double innerRightX, farRightX, leftX, rightX, upperY;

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
		cadre.addCommand(new MoveTo(x / 2, topY));
		cadre.addCommand(new LineTo(leftX, y / 2));
		cadre.addCommand(new LineTo(innerLeftX, y / 2));
		cadre.addCommand(new LineTo(innerLeftX, lowerY));
		cadre.addCommand(new LineTo(farRightX, lowerY));
		cadre.addCommand(new LineTo(farRightX, y / 2));
		cadre.addCommand(new LineTo(rightX, y / 2));
		// (upperY, innerRightX) and (outerInnerX, outerInnerY) are the small rectangle's lower
		// corners and both lie on the slope from (x/2, topY) to (rightX, y/2): for x = 400, y =
		// 256 they are (260, 92) and (236, 68) on the line from (200, 32) to (296, 128).
		cadre.addCommand(new LineTo(upperY, innerRightX));
		cadre.addCommand(new LineTo(upperY, innerUpperY));
		cadre.addCommand(new LineTo(outerInnerX, innerUpperY));
		cadre.addCommand(new LineTo(outerInnerX, outerInnerY));
		cadre.addCommand(new CloseCommand());
		paths.add(cadre);

		// FillMode.DarkenLess covers the small rectangle and the body between y/2 and lowerY,
		// leaving out the notch from midLeftX to midRightX.
		ShapePath darkenMore = new ShapePath();
		darkenMore.extrusionOk = false;
		darkenMore.fill = ShapePath.FillMode.DarkenLess;
		darkenMore.stroke = false;
		darkenMore.addCommand(new MoveTo(upperY, innerRightX));
		darkenMore.addCommand(new LineTo(upperY, innerUpperY));
		darkenMore.addCommand(new LineTo(outerInnerX, innerUpperY));
		darkenMore.addCommand(new LineTo(outerInnerX, outerInnerY));
		darkenMore.addCommand(new CloseCommand());
		darkenMore.addCommand(new MoveTo(innerLeftX, y / 2));
		darkenMore.addCommand(new LineTo(innerLeftX, lowerY));
		darkenMore.addCommand(new LineTo(midLeftX, lowerY));
		darkenMore.addCommand(new LineTo(midLeftX, midLowerY));
		darkenMore.addCommand(new LineTo(midRightX, midLowerY));
		darkenMore.addCommand(new LineTo(midRightX, lowerY));
		darkenMore.addCommand(new LineTo(farRightX, lowerY));
		darkenMore.addCommand(new LineTo(farRightX, y / 2));
		darkenMore.addCommand(new CloseCommand());
		paths.add(darkenMore);

		// FillMode.Darken covers the triangle and the notch, the parts the layer above leaves
		// uncovered.
		ShapePath darken = new ShapePath();
		darken.extrusionOk = false;
		darken.fill = ShapePath.FillMode.Darken;
		darken.stroke = false;
		darken.addCommand(new MoveTo(x / 2, topY));
		darken.addCommand(new LineTo(leftX, y / 2));
		darken.addCommand(new LineTo(rightX, y / 2));
		darken.addCommand(new CloseCommand());
		darken.addCommand(new MoveTo(midLeftX, midLowerY));
		darken.addCommand(new LineTo(midRightX, midLowerY));
		darken.addCommand(new LineTo(midRightX, lowerY));
		darken.addCommand(new LineTo(midLeftX, lowerY));
		darken.addCommand(new CloseCommand());
		paths.add(darken);

		ShapePath main = new ShapePath();
		main.extrusionOk = false;
		main.fill = ShapePath.FillMode.None;
		// Closed outer outline, then three open strokes: the small rectangle's base along the
		// slope, the line at y/2 between triangle and body, and three sides of the notch.
		main.addCommand(new MoveTo(x / 2, topY));
		main.addCommand(new LineTo(outerInnerX, outerInnerY));
		main.addCommand(new LineTo(outerInnerX, innerUpperY));
		main.addCommand(new LineTo(upperY, innerUpperY));
		main.addCommand(new LineTo(upperY, innerRightX));
		main.addCommand(new LineTo(rightX, y / 2));
		main.addCommand(new LineTo(farRightX, y / 2));
		main.addCommand(new LineTo(farRightX, lowerY));
		main.addCommand(new LineTo(innerLeftX, lowerY));
		main.addCommand(new LineTo(innerLeftX, y / 2));
		main.addCommand(new LineTo(leftX, y / 2));
		main.addCommand(new CloseCommand());
		main.addCommand(new MoveTo(outerInnerX, outerInnerY));
		main.addCommand(new LineTo(upperY, innerRightX));
		main.addCommand(new MoveTo(farRightX, y / 2));
		main.addCommand(new LineTo(innerLeftX, y / 2));
		main.addCommand(new MoveTo(midLeftX, lowerY));
		main.addCommand(new LineTo(midLeftX, midLowerY));
		main.addCommand(new LineTo(midRightX, midLowerY));
		main.addCommand(new LineTo(midRightX, lowerY));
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
		// halfSquare is half the side of a square of side 3/4 min(x, y); topY, lowerY, leftX and
		// rightX are that square's edges around the box centre.
		double halfSquare = Math.min(x, y) * 3 / 8;
		topY = y / 2 + 0 - halfSquare;
		lowerY = y / 2 + halfSquare - 0;
		leftX = x / 2 + 0 - halfSquare;
		rightX = halfSquare + x / 2 - 0;
		// For x = 400, y = 256: topY 32, lowerY 224, leftX 104, rightX 296, maxSquare 192,
		// innerUpperY 44, outerInnerY 68, innerRightX 92, midLowerY 176, innerLeftX 128, midLeftX
		// 188, midRightX 212, outerInnerX 236, upperY 260, farRightX 272.
		double maxSquare = Math.min(x, y) * 3 / 4;
		innerUpperY = topY + maxSquare * 1 / 16 - 0;
		outerInnerY = topY + maxSquare * 3 / 16 - 0;
		innerRightX = topY + maxSquare * 5 / 16 - 0;
		midLowerY = topY + maxSquare * 3 / 4 - 0;
		innerLeftX = leftX + maxSquare * 1 / 8 - 0;
		midLeftX = leftX + maxSquare * 7 / 16 - 0;
		midRightX = leftX + maxSquare * 9 / 16 - 0;
		outerInnerX = leftX + maxSquare * 11 / 16 - 0;
		upperY = leftX + maxSquare * 13 / 16 - 0;
		farRightX = leftX + maxSquare * 7 / 8 - 0;
	}
}
