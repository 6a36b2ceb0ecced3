/*
 * Produces a banner outline as three paths built from guide fields: a filled body with no stroke,
 * two shaded fold regions, and an outline-only path that also draws the fold lines. onPositionSet
 * clamps the two adjust values and writes every guide field from the inherited x and y. toPathData
 * only reads those fields, so every guide is zero until onPositionSet has run. The notched ends
 * span bottomY to y, and the centre band reaches from 0 to upperY, curled by elliptical arcs of
 * radius x/32 by ellipseRadius.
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
 * Vertically mirrored version of RibbonShape: the ends sit near y instead of 0, so the y guides are
 * measured up from the bottom edge.
 */
public class ReversedCanShape extends PathNode {
	/**
	 * Raw adjust values in 100000ths, stored unclamped; onPositionSet clamps local copies, so
	 * these fields keep whatever a constructor passed.
	 */
	private double adjust1 = 16667;
	private double adjust2 = 50000;

	private double rightX;
	private double leftX;
	private double innerRightX;
	private double outerLeftX;
	private double ellipseRadius;
	private double shadeX;
	private double shadeBottomY;
	private double shadeRightX;
	private double outerRightX;
	private double outerX;
	private double shadeY;
	private double innerX;
	private double ellipseCenterY;
	private double upperY;
	private double bottomY;
	private double midY;

	public ReversedCanShape(double adjust1, double adjust2) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
	}

	public ReversedCanShape() {
	}

	/**
	 * Only "adj1" and "adj2" are read, and a missing key or null value keeps the default. A null
	 * map throws NullPointerException on the first get.
	 */
	public ReversedCanShape(Map<String, Double> guideValueMap) {
		this();
		Double tmp = guideValueMap.get("adj1");
		if (tmp != null) {
			adjust1 = tmp;
		}

		tmp = guideValueMap.get("adj2");
		if (tmp != null) {
			adjust2 = tmp;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();

		ShapePath topPath = new ShapePath();
		// The body is filled but not stroked, because strokePath draws the outline separately.
		topPath.extrusionOk = false;
		topPath.stroke = false;

		// Arc angles are in 60000ths of a degree, and the sweep signs are flipped relative to
		// RibbonShape to match the mirrored y axis.
		topPath.addCommand(new MoveTo(0, y));
		topPath.addCommand(new LineTo(outerLeftX, y));
		// The angle arguments 5.4E6, 1.08E7 and 1.62E7 are 90°, 180° and 270°. With x = 3200 and y
		// = 1200, every arc here has radii 100 by about 50.
		topPath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 5.4E6, -1.08E7));
		topPath.addCommand(new LineTo(innerX, ellipseCenterY));
		topPath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 5.4E6, 1.08E7));
		topPath.addCommand(new LineTo(outerX, upperY));
		topPath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 1.62E7, 1.08E7));
		topPath.addCommand(new LineTo(outerRightX, ellipseCenterY));
		topPath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 1.62E7, -1.08E7));
		topPath.addCommand(new LineTo(x, y));
		// The right end's notch points in to rightX, which is x/8 (400) inside x, at midY. The
		// left notch at line end mirrors it at x/8.
		topPath.addCommand(new LineTo(rightX, midY));
		topPath.addCommand(new LineTo(x, bottomY));
		topPath.addCommand(new LineTo(innerRightX, bottomY));
		topPath.addCommand(new LineTo(innerRightX, ellipseRadius));
		topPath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 0, -5.4E6));
		topPath.addCommand(new LineTo(innerX, 0));
		topPath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 1.62E7, -5.4E6));
		topPath.addCommand(new LineTo(leftX, bottomY));
		topPath.addCommand(new LineTo(0, bottomY));
		topPath.addCommand(new LineTo(x / 8, midY));
		topPath.addCommand(new CloseCommand());

		result.add(topPath);

		// There are two closed subpaths, one per fold, at shadeX and shadeRightX (1200 and 2000 in
		// the worked sizes). Each runs from shadeY (about 1150) to upperY (about 1000) and uses
		// the DarkenLess fill with no stroke.
		ShapePath shadePath = new ShapePath();
		shadePath.extrusionOk = false;
		shadePath.fill = ShapePath.FillMode.DarkenLess;
		shadePath.stroke = false;

		shadePath.addCommand(new MoveTo(shadeX, shadeY));
		shadePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 0, -5.4E6));
		shadePath.addCommand(new LineTo(innerX, ellipseCenterY));
		shadePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 5.4E6, 1.08E7));
		shadePath.addCommand(new LineTo(shadeX, upperY));
		shadePath.addCommand(new CloseCommand());
		shadePath.addCommand(new MoveTo(shadeRightX, shadeY));
		shadePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 1.08E7, 5.4E6));
		shadePath.addCommand(new LineTo(outerX, ellipseCenterY));
		shadePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 5.4E6, -1.08E7));
		shadePath.addCommand(new LineTo(shadeRightX, upperY));
		shadePath.addCommand(new CloseCommand());

		result.add(shadePath);

		// Unlike RibbonShape, this outline is traced in a different order from the fill path, so the
		// two are not plain copies of each other.
		ShapePath strokePath = new ShapePath();
		strokePath.extrusionOk = false;
		strokePath.fill = ShapePath.FillMode.None;

		strokePath.addCommand(new MoveTo(0, y));
		strokePath.addCommand(new LineTo(x / 8, midY));
		strokePath.addCommand(new LineTo(0, bottomY));
		strokePath.addCommand(new LineTo(leftX, bottomY));
		strokePath.addCommand(new LineTo(leftX, ellipseRadius));
		strokePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 1.08E7, 5.4E6));
		strokePath.addCommand(new LineTo(outerX, 0));
		strokePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 1.62E7, 5.4E6));
		strokePath.addCommand(new LineTo(innerRightX, bottomY));
		strokePath.addCommand(new LineTo(innerRightX, bottomY));
		strokePath.addCommand(new LineTo(x, bottomY));
		strokePath.addCommand(new LineTo(rightX, midY));
		strokePath.addCommand(new LineTo(x, y));
		strokePath.addCommand(new LineTo(outerRightX, y));
		strokePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 5.4E6, 1.08E7));
		strokePath.addCommand(new LineTo(outerX, ellipseCenterY));
		strokePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 5.4E6, -1.08E7));
		strokePath.addCommand(new LineTo(innerX, upperY));
		strokePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 1.62E7, -1.08E7));
		strokePath.addCommand(new LineTo(outerLeftX, ellipseCenterY));
		strokePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 1.62E7, 1.08E7));
		strokePath.addCommand(new CloseCommand());

		// Each fold edge is an open segment with its own MoveTo, so none joins the closed outline.
		// The edges are vertical lines at shadeX and shadeRightX from upperY to shadeY, and at
		// leftX and innerRightX from shadeBottomY to bottomY.
		strokePath.addCommand(new MoveTo(shadeX, upperY));
		strokePath.addCommand(new LineTo(shadeX, shadeY));
		strokePath.addCommand(new MoveTo(shadeRightX, shadeY));
		strokePath.addCommand(new LineTo(shadeRightX, upperY));
		strokePath.addCommand(new MoveTo(leftX, shadeBottomY));
		strokePath.addCommand(new LineTo(leftX, bottomY));
		strokePath.addCommand(new MoveTo(innerRightX, bottomY));
		strokePath.addCommand(new LineTo(innerRightX, shadeBottomY));

		result.add(strokePath);

		return result;
	}

	@Override
	public final void onPositionSet() {
		// 'Guide Adjustments'
		double adj1;
		// adj1 is clamped to 0..33333 and adj2 to 25000..75000, the same ranges RibbonShape uses.
		if (adjust1 < 0) {
			adj1 = 0;
		} else if (adjust1 > 33333) {
			adj1 = 33333;
		} else {
			adj1 = adjust1;
		}

		double adj2;
		// Out-of-range values are pinned, not rejected: adjust2 = 10000 becomes 25000 and 90000
		// becomes 75000, while adjust1 = 50000 becomes 33333.
		if (adjust2 < 25000) {
			adj2 = 25000;
		} else if (adjust2 > 75000) {
			adj2 = 75000;
		} else {
			adj2 = adjust2;
		}

		// 'Guides'

		rightX = x + 0 - x / 8;
		// guide7 is half the centre band's width. With x = 3200 and the default 50000 it is 800,
		// so leftX = 800 and innerRightX = 2400, and rightX is 2800.
		double guide7 = adj2 * x / 200000;
		leftX = x / 2 + 0 - guide7;
		innerRightX = x / 2 + guide7 - 0;
		// The remaining x guides step in from the band edges by x/32 (100) or x/8 (400). This
		// gives innerX 900, outerX 2300, shadeX 1200, shadeRightX 2000, outerLeftX 1100 and
		// outerRightX 2100.
		innerX = leftX + x / 32 - 0;
		outerX = innerRightX + 0 - x / 32;
		shadeX = leftX + x / 8 - 0;
		shadeRightX = innerRightX + 0 - x / 8;
		outerLeftX = shadeX + 0 - x / 32;
		outerRightX = shadeRightX + x / 32 - 0;
		// With y = 1200 and the default adj1 16667, guide14 is about 100 and guide15 about 200.
		// That puts ellipseCenterY near 1100, upperY near 1000 and bottomY near 200.
		double guide14 = y * adj1 / 200000;
		ellipseCenterY = y + 0 - guide14;
		double guide15 = adj1 * y / 100000;
		upperY = y + 0 - guide15;
		bottomY = guide15 + 0 - 0;
		// midY sits halfway between bottomY and the bottom edge, about 700, and both end notches
		// point to it.
		midY = (bottomY + y) / 2;
		// ellipseRadius is a quarter of guide15 (about 50), and shadeY and shadeBottomY sit one
		// radius above y and ellipseCenterY (about 1150 and 1050). At adj1 = 0, all arcs have zero
		// height, bottomY is 0 and upperY equals y.
		ellipseRadius = y * adj1 / 400000;
		shadeY = y + 0 - ellipseRadius;
		shadeBottomY = ellipseCenterY + 0 - ellipseRadius;

	}
}
