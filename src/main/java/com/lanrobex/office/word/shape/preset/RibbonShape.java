/*
 * Produces a banner outline as three paths built from guide fields: a filled body with no stroke,
 * two shaded fold regions, and an outline-only path that also adds the fold lines. onPositionSet
 * clamps the two adjust values and writes every guide field from the inherited x and y. toPathData
 * only reads those fields, so it yields collapsed geometry until onPositionSet has run. The
 * notched ends span 0 to bottomY, and the centre band reaches down to y, with elliptical arcs of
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

public class RibbonShape extends PathNode {
	/**
	 * Raw adjust values in 100000ths, kept unclamped; onPositionSet clamps local copies each time
	 * it runs.
	 */
	private double adjust1 = 16667;
	private double adjust2 = 50000;

	private double rightX;
	private double leftX;
	private double innerRightX;
	private double innerX;
	private double outerX;
	private double shadeRightX;
	private double shadeX;
	private double innerLeftX;
	private double outerLeftX;
	private double ellipseCenterY;
	private double upperY;
	private double bottomY;
	private double midY;
	private double ellipseRadius;
	private double innerBottomY;
	private double shadeTopY;

	public RibbonShape(double adjust1, double adjust2) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
	}

	public RibbonShape() {
	}

	/**
	 * Missing keys or null values keep the defaults, and a null map throws NullPointerException on
	 * the first get.
	 */
	public RibbonShape(Map<String, Double> guideValueMap) {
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
		topPath.extrusionOk = false;
		topPath.stroke = false;

		topPath.addCommand(new MoveTo(0, 0));
		topPath.addCommand(new LineTo(innerLeftX, 0));
		// The angle arguments are in 60000ths of a degree, so 1.62E7 with sweep 1.08E7 is 270°
		// sweeping 180°. With x = 3200 and y = 1200, the radii are 100 by about 50.
		topPath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 1.62E7, 1.08E7));
		topPath.addCommand(new LineTo(innerX, ellipseCenterY));
		topPath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 1.62E7, -1.08E7));
		topPath.addCommand(new LineTo(outerX, upperY));
		topPath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 5.4E6, -1.08E7));
		topPath.addCommand(new LineTo(outerLeftX, ellipseCenterY));
		topPath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 5.4E6, 1.08E7));
		topPath.addCommand(new LineTo(x, 0));
		// The right notch points in to (rightX, midY), which is 2800 and about 500 in the worked
		// sizes. The left notch mirrors it at x/8.
		topPath.addCommand(new LineTo(rightX, midY));
		topPath.addCommand(new LineTo(x, bottomY));
		topPath.addCommand(new LineTo(innerRightX, bottomY));
		topPath.addCommand(new LineTo(innerRightX, innerBottomY));
		// The band's lower corners are 90° arcs (5.4E6) from innerBottomY (about 1150) down to y.
		topPath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 0, 5.4E6));
		topPath.addCommand(new LineTo(innerX, y));
		topPath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 5.4E6, 5.4E6));
		topPath.addCommand(new LineTo(leftX, bottomY));
		topPath.addCommand(new LineTo(0, bottomY));
		topPath.addCommand(new LineTo(x / 8, midY));
		topPath.addCommand(new CloseCommand());

		result.add(topPath);

		// There are two closed subpaths, one per fold, between shadeX or shadeRightX and the
		// adjacent arcs, running from ellipseRadius (about 50) to upperY (about 200). They are
		// filled in DarkenLess mode with no stroke.
		ShapePath shadePath = new ShapePath();
		shadePath.extrusionOk = false;
		shadePath.fill = ShapePath.FillMode.DarkenLess;
		shadePath.stroke = false;

		shadePath.addCommand(new MoveTo(shadeX, ellipseRadius));
		shadePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 0, 5.4E6));
		shadePath.addCommand(new LineTo(innerX, ellipseCenterY));
		shadePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 1.62E7, -1.08E7));
		shadePath.addCommand(new LineTo(shadeX, upperY));
		shadePath.addCommand(new CloseCommand());
		shadePath.addCommand(new MoveTo(shadeRightX, ellipseRadius));
		shadePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 1.08E7, -5.4E6));
		shadePath.addCommand(new LineTo(outerX, ellipseCenterY));
		shadePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 1.62E7, 1.08E7));
		shadePath.addCommand(new LineTo(shadeRightX, upperY));
		shadePath.addCommand(new CloseCommand());

		result.add(shadePath);

		ShapePath strokePath = new ShapePath();
		strokePath.extrusionOk = false;
		strokePath.fill = ShapePath.FillMode.None;

		// These commands repeat topPath's commands one for one, so any change to the body outline
		// must be made in both lists.
		strokePath.addCommand(new MoveTo(0, 0));
		strokePath.addCommand(new LineTo(innerLeftX, 0));
		strokePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 1.62E7, 1.08E7));
		strokePath.addCommand(new LineTo(innerX, ellipseCenterY));
		strokePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 1.62E7, -1.08E7));
		strokePath.addCommand(new LineTo(outerX, upperY));
		strokePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 5.4E6, -1.08E7));
		strokePath.addCommand(new LineTo(outerLeftX, ellipseCenterY));
		strokePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 5.4E6, 1.08E7));
		strokePath.addCommand(new LineTo(x, 0));
		strokePath.addCommand(new LineTo(rightX, midY));
		strokePath.addCommand(new LineTo(x, bottomY));
		strokePath.addCommand(new LineTo(innerRightX, bottomY));
		strokePath.addCommand(new LineTo(innerRightX, innerBottomY));
		strokePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 0, 5.4E6));
		strokePath.addCommand(new LineTo(innerX, y));
		strokePath.addCommand(new ArcToCommand(x / 32, ellipseRadius, 5.4E6, 5.4E6));
		strokePath.addCommand(new LineTo(leftX, bottomY));
		strokePath.addCommand(new LineTo(0, bottomY));
		strokePath.addCommand(new LineTo(x / 8, midY));
		strokePath.addCommand(new CloseCommand());

		// Separate MoveTo/LineTo pairs draw the fold lines at shadeX and shadeRightX from
		// ellipseRadius to upperY. They also draw lines at leftX and innerRightX between shadeTopY
		// and bottomY (about 150 to 1000).
		strokePath.addCommand(new MoveTo(shadeX, ellipseRadius));
		strokePath.addCommand(new LineTo(shadeX, upperY));
		strokePath.addCommand(new MoveTo(shadeRightX, upperY));
		strokePath.addCommand(new LineTo(shadeRightX, ellipseRadius));
		
		strokePath.addCommand(new MoveTo(leftX, bottomY));
		strokePath.addCommand(new LineTo(leftX, shadeTopY));
		strokePath.addCommand(new MoveTo(innerRightX, shadeTopY));
		strokePath.addCommand(new LineTo(innerRightX, bottomY));

		result.add(strokePath);

		return result;
	}

	@Override
	public final void onPositionSet() {
		// 'Guide Adjustments'
		double adj1;
		// Values are pinned, not rejected: adjust1 = -5 becomes 0 and 50000 becomes 33333, while
		// adjust2 = 10000 becomes 25000 and 90000 becomes 75000.
		if (adjust1 < 0) {
			adj1 = 0;
		} else if (adjust1 > 33333) {
			adj1 = 33333;
		} else {
			adj1 = adjust1;
		}

		double adj2;
		if (adjust2 < 25000) {
			adj2 = 25000;
		} else if (adjust2 > 75000) {
			adj2 = 75000;
		} else {
			adj2 = adjust2;
		}

		// 'Guides'

		rightX = x + 0 - x / 8;
		// guide7 is half the centre band's width. With x = 3200 and adj2 = 50000 it is 800, giving
		// leftX 800 and innerRightX 2400.
		double guide7 = adj2 * x / 200000;
		leftX = x / 2 + 0 - guide7;
		innerRightX = x / 2 + guide7 - 0;
		// These guides offset the band edges by x/32 (100) or x/8 (400), giving innerX 900, outerX
		// 2300, shadeX 1200, shadeRightX 2000, innerLeftX 1100 and outerLeftX 2100.
		innerX = leftX + x / 32 - 0;
		outerX = innerRightX + 0 - x / 32;
		shadeX = leftX + x / 8 - 0;
		shadeRightX = innerRightX + 0 - x / 8;
		innerLeftX = shadeX + 0 - x / 32;
		outerLeftX = shadeRightX + x / 32 - 0;
		// These y guides are measured from the top edge. With y = 1200 and adj1 16667 they give
		// ellipseCenterY about 100, upperY about 200, bottomY about 1000 and midY about 500. At
		// adj1 = 0 they collapse to 0, 0, y and y/2.
		ellipseCenterY = y * adj1 / 200000;
		upperY = y * adj1 / 100000;
		bottomY = y + 0 - upperY;
		midY = bottomY * 1.0 / 2.0;
		// ellipseRadius (about 50) is a quarter of upperY, and innerBottomY (about 1150) and
		// shadeTopY (about 150) sit one radius inside y and upperY.
		ellipseRadius = y * adj1 / 400000;
		innerBottomY = y + 0 - ellipseRadius;
		shadeTopY = upperY + 0 - ellipseRadius;
	}
}
