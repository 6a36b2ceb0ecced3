/*
 * Builds eight small triangles around the frame plus a central arc, all as closed subpaths of one
 * Path2, controlled by a single adjustment that defaults to 25000. Four triangles have their tips
 * at the midpoints of the frame's edges. The other four have tips at fixed fractions near the
 * corners. recompute() clamps the adjustment and derives offsets in 1/100000 of the frame. It
 * mirrors them about 50000 and multiplies each by width or height into the cached fields.
 * getPaths() and getTextBox() read only those fields, so recompute() must run after any size
 * change and before either of them.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ribbon-like badge of triangles around a central arc, with one adjustment in 1/100000 units.
 */
public class SunGeometry extends com.lanrobex.office.powerpoint.path.Geometry {
	private double adjust = 25000;
	/**
	 * Cached by recompute(): x fields are scaled by width and y fields by height. getPaths() pairs
	 * them across triangles, for example xBottomLeft with yBottomRight, so use recompute() to see
	 * what each one holds.
	 */
	private double xLeftSide, yTopSide, xTopLeft, yTopRight, xLeftEdge,
			yAdjustedRight, xAdjustedRight, yOuterTop, yInnerLeft, yInnerRight,
			yBottomRight, yBottomInner, xMidLeft, xMidInner, xBottomMid,
			xInnerLeft, xInnerRight, xRightPoint, yRightPoint, xOuterLeft,
			xOuterRight, xBottomLeft, yBottomLeft, xMidRight, yMidBottom,
			yMidInner, yBottomEdge;

	public SunGeometry() {
	}

	/**
	 * The value is stored unclamped; recompute() limits it.
	 */
	public SunGeometry(double adjustment) {
		this();
		this.adjust = adjustment;
	}

	public SunGeometry(Map<String, Double> geometry) {
		this();
		// Only the "adj" key is read, and a null map throws a NullPointerException on this get.
		Double adj = geometry.get("adj");
		if (adj != null)
			adjust = adj;
	}

	@Override
	public final com.lanrobex.office.powerpoint.drawing.Rect2 getTextBox() {
		// Text box from the rectStart and rectEnd points; the casts truncate fractions.
		return new com.lanrobex.office.powerpoint.drawing.Rect2((int) xLeftSide, (int) yTopSide, (int) xTopLeft, (int) yTopRight);
	}

	@Override
	public final List<com.lanrobex.office.powerpoint.path.Path2> getPaths() {
		List<com.lanrobex.office.powerpoint.path.Path2> paths = new ArrayList<com.lanrobex.office.powerpoint.path.Path2>();
		com.lanrobex.office.powerpoint.path.Path2 mainPath = new com.lanrobex.office.powerpoint.path.Path2();
		// Each triangle is a separate MoveTo...Close subpath in one Path2, so they stay unjoined.
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(
				width, height / 2));
		// The tip is at the right edge's midpoint, and the base is at x rightA. At the default
		// adjustment the base sits near 79.8% of the width and spans about 42.8% to 57.2% of the
		// height.
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xBottomLeft, yBottomRight));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xBottomLeft, yBottomInner));
		mainPath.addCommand(new CloseCommand());
		// 右上角箭頭
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(
				xRightPoint, yRightPoint));
		// The tip is at a fixed point near one corner, and the other two corners come from the
		// leftE2 and leftD2 offsets mirrored onto the x axis.
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xInnerLeft, yInnerLeft));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xInnerRight, yInnerRight));
		mainPath.addCommand(new CloseCommand());
		// The same offsets as the first triangle are swapped between axes, so this tip sits at the
		// top-edge midpoint with its base across y leftA.
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(
				width / 2, 0));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xOuterLeft, yOuterTop));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xOuterRight, yOuterTop));
		mainPath.addCommand(new CloseCommand());
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(
				xMidLeft, yRightPoint));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xMidRight, yInnerRight));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xMidInner, yInnerLeft));
		mainPath.addCommand(new CloseCommand());
		// This mirrors the first triangle: the tip is at the left edge's midpoint and the base is
		// at x leftA.
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(0,
				height / 2));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xBottomMid, yBottomInner));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xBottomMid, yBottomRight));
		mainPath.addCommand(new CloseCommand());
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(
				xMidLeft, yMidBottom));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xMidInner, yMidInner));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xMidRight, yBottomLeft));
		mainPath.addCommand(new CloseCommand());
		// The tip is at the bottom-edge midpoint, and the base is at y rightA.
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(
				width / 2, height));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xOuterRight, yBottomEdge));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xOuterLeft, yBottomEdge));
		mainPath.addCommand(new CloseCommand());
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(
				xRightPoint, yMidBottom));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xInnerRight, yBottomLeft));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xInnerLeft, yMidInner));
		mainPath.addCommand(new CloseCommand());
		// 中央圓形
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(
				xLeftEdge, height / 2));
		// Arc radii come from delta, and the two large numbers set its start and sweep angles.
		mainPath.addCommand(new ArcToCommand(
				xAdjustedRight, yAdjustedRight, 1.08E07, 2.16E07));

		// The close ends the arc's subpath, just as each triangle ends its own.
		mainPath.addCommand(new CloseCommand());

		paths.add(mainPath);
		return paths;
	}

	@Override
	public final void recompute() {
		// adjust 12500 - 46875
		final double adj;
		// Clamped to 12500..46875, unlike the other shapes here, which allow 0.
		if (adjust < 12500) {
			adj = 12500;
		} else if (adjust > 46875) {
			adj = 46875;
		} else {
			adj = adjust;
		}
		// adj plus delta is always 50000, so xLeftEdge plus the arc's x radius always lands on the
		// horizontal centre whatever the adjustment.
		final double delta = 50000 - adj;
		// Maps delta through a fixed ratio; at the default 25000, delta is 25000 and diagonal is
		// about 17677.
		final double diagonal = 23170 * delta / 32768;
		// rectEnd and rectStart are symmetric about 50000; the default gives about 67678 and
		// 32322, so the text box covers the middle third or so on both axes.
		double rectEnd = 50000 + diagonal - 0;
		double rectStart = 50000 - diagonal;
		// Three quarters of a point moved inward by delta; at the default this is about 20181.
		double leftA = (50000 - 30274 * delta / 32768) * 3 / 4;
		double leftB = (50000 - 12540 * delta / 32768) * 3 / 4;
		// leftD2 and leftE2 shift leftA and leftB by 3662, and leftC adds 12500 to leftB; at the
		// default these are about 23839, 33987 and 42825.
		double leftD2 = 3662 + leftA - 0;
		double leftE2 = 3662 + leftB - 0;
		double leftC = leftB + 12500 - 0;
		// 再 transform 翻轉
		double rightA = 100000 - leftA;
		// Each right value mirrors a left one about 50000, so the triangles on opposite sides
		// match.
		double rightD2 = 100000 - leftD2;
		double rightE2 = 100000 - leftE2;
		double rightC = 100000 - leftC;
		
		// These four points are fixed fractions of the frame and ignore the adjustment.
		xRightPoint = width * 18436 / 21600;
		yRightPoint = height * 3163 / 21600;
		xMidLeft = width * 3163 / 21600;
		yMidBottom = height * 18436 / 21600;
		
		// Each offset is applied to width in this block and to height in the next, so the layout
		// stretches with the frame; leftC of about 42825 on width 200 gives xOuterRight of about
		// 85.6.
		xTopLeft = width * rectEnd / 100000;
		xLeftSide = width * rectStart / 100000;
		xBottomMid = width * leftA / 100000;
		xMidInner = width * leftD2 / 100000;
		xMidRight = width * leftE2 / 100000;
		xOuterRight = width * leftC / 100000;
		xBottomLeft = width * rightA / 100000;
		xInnerLeft = width * rightD2 / 100000;
		xInnerRight = width * rightE2 / 100000;
		xOuterLeft = width * rightC / 100000;

		// At the default 25000 with width 200, the arc starts at x 50.
		xLeftEdge = adj * width / 100000;
		// Each radius scales delta by its own side, so a non-square frame gives an elliptical arc.
		xAdjustedRight = width * delta / 100000;
		yAdjustedRight = height * delta / 100000;
		yTopRight = height * rectEnd / 100000;
		yTopSide = height * rectStart / 100000;
		yOuterTop = height * leftA / 100000;
		yInnerRight = height * leftD2 / 100000;
		yInnerLeft = height * leftE2 / 100000;
		yBottomInner = height * leftC / 100000;
		yBottomEdge = height * rightA / 100000;
		yBottomLeft = height * rightD2 / 100000;
		yMidInner = height * rightE2 / 100000;
		yBottomRight = height * rightC / 100000;
	}
}
