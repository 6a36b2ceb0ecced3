/*
 * Produces one closed outline: a central box with an arrow on each side, the tips at (0, y/2),
 * (x/2, 0), (x, y/2) and (x/2, y). onPositionSet clamps the four adjusts in a fixed order, because
 * each later bound uses an earlier clamped value. It then derives the guide fields from x, y and
 * their minimum, and toPathData only reads them, so onPositionSet must run first. adjust2 sets the
 * arrowhead half-width, adjust1 the shaft width, adjust3 the head length and adjust4 the box size.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShapeFrame extends PathNode {
	private double adjust1 = 18515;
	private double adjust2 = 18515;
	private double adjust3 = 18515;
	private double adjust4 = 48123;

	private double maxAdjust1;
	private double maxAdjust2;
	private double maxAdjust3;
	private double clampedAdjust1;
	
	private double leftX;
	private double innerLeftX;
	private double centerLeftX;
	private double centerRightX;
	private double innerRightX;
	private double rightX;
	private double topY;
	private double innerTopY;
	private double innerBottomY;
	private double bottomY;
	private double midTopY;
	private double lowerMidY;
	private double upperMidY;
	private double midBottomY;

	private double rightEdgeX;

	public ShapeFrame(double adjust1, double adjust2, double adjust3, double adjust4) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
		this.adjust3 = adjust3;
		this.adjust4 = adjust4;
	}

	public ShapeFrame() {
	}

	/**
	 * Each of "adj1" to "adj4" overrides its default only when present and non-null.
	 */
	public ShapeFrame(Map<String, Double> guideValueMap) {
		this();
		Double tmp = guideValueMap.get("adj1");
		if (tmp != null) {
			adjust1 = tmp;
		}

		tmp = guideValueMap.get("adj2");
		if (tmp != null) {
			adjust2 = tmp;
		}

		tmp = guideValueMap.get("adj3");
		if (tmp != null) {
			adjust3 = tmp;
		}

		tmp = guideValueMap.get("adj4");
		if (tmp != null) {
			adjust4 = tmp;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result= new ArrayList<ShapePath>();
		ShapePath path = new ShapePath();

		// The trace visits the left, top, right and bottom arrows in turn. topY serves as an x
		// coordinate here, putting the left head's base topY in from x = 0, which mirrors
		// rightEdgeX = x - topY on the right.
		path.addCommand(new MoveTo(0, y / 2));
		path.addCommand(new LineTo(topY, midTopY));
		path.addCommand(new LineTo(topY, midBottomY));
		path.addCommand(new LineTo(innerRightX, midBottomY));
		path.addCommand(new LineTo(innerRightX, innerTopY));
		path.addCommand(new LineTo(leftX, innerTopY));
		path.addCommand(new LineTo(leftX, topY));
		path.addCommand(new LineTo(innerLeftX, topY));
		// This is the top tip. The head's base runs from innerLeftX to centerLeftX at topY, which
		// is 814.85 to 1185.15 at y 185.15 in the worked example.
		path.addCommand(new LineTo(x / 2, 0));
		path.addCommand(new LineTo(centerLeftX, topY));
		path.addCommand(new LineTo(centerRightX, topY));
		path.addCommand(new LineTo(centerRightX, innerTopY));
		path.addCommand(new LineTo(rightX, innerTopY));
		path.addCommand(new LineTo(rightX, midBottomY));
		path.addCommand(new LineTo(rightEdgeX, midBottomY));
		path.addCommand(new LineTo(rightEdgeX, midTopY));
		path.addCommand(new LineTo(x, y / 2));
		path.addCommand(new LineTo(rightEdgeX, lowerMidY));
		path.addCommand(new LineTo(rightEdgeX, upperMidY));
		path.addCommand(new LineTo(rightX, upperMidY));
		path.addCommand(new LineTo(rightX, innerBottomY));
		path.addCommand(new LineTo(centerRightX, innerBottomY));
		path.addCommand(new LineTo(centerRightX, bottomY));
		path.addCommand(new LineTo(centerLeftX, bottomY));
		path.addCommand(new LineTo(x / 2, y));
		path.addCommand(new LineTo(innerLeftX, bottomY));
		path.addCommand(new LineTo(leftX, bottomY));
		path.addCommand(new LineTo(leftX, innerBottomY));
		path.addCommand(new LineTo(innerRightX, innerBottomY));
		path.addCommand(new LineTo(innerRightX, upperMidY));
		path.addCommand(new LineTo(topY, upperMidY));
		path.addCommand(new LineTo(topY, lowerMidY));
		path.addCommand(new CloseCommand());
		result.add(path);
		return result;
	}

	@Override
	public final void onPositionSet() {
		// adjust2 is clamped to 0..50000 first, because it caps adjust1 at twice its value and
		// adjust3 at 50000 minus its value.
		double limitedAdjust2;
		if (adjust2 < 0) {
			limitedAdjust2 = 0;
		} else if (adjust2 > 50000) {
			limitedAdjust2 = 50000;
		} else {
			limitedAdjust2 = adjust2;
		}

		maxAdjust1 = 2 * limitedAdjust2 / 1;
		if (adjust1 < 0) {
			clampedAdjust1 = 0;
		} else if (adjust1 > maxAdjust1) {
			clampedAdjust1 = maxAdjust1;
		} else {
			clampedAdjust1 = adjust1;
		}

		maxAdjust2 = 50000 - limitedAdjust2;
		double clampedAdjust2;
		if (adjust3 < 0) {
			clampedAdjust2 = 0;
		} else if (adjust3 > maxAdjust2) {
			clampedAdjust2 = maxAdjust2;
		} else {
			clampedAdjust2 = adjust3;
		}

		// adjust4 is held between clampedAdjust1 and maxAdjust3. The lower bound never exceeds the
		// upper, because clampedAdjust2 ≤ 50000 - limitedAdjust2 gives maxAdjust3 ≥
		// 2·limitedAdjust2 ≥ clampedAdjust1, so the box never comes out narrower than the shafts.
		maxAdjust3 = 100000 - 2 * clampedAdjust2 / 1;
		double clampedAdjust4;
		if (adjust4 < clampedAdjust1) {
			clampedAdjust4 = clampedAdjust1;
		} else if (adjust4 > maxAdjust3) {
			clampedAdjust4 = maxAdjust3;
		} else {
			clampedAdjust4 = adjust4;
		}
		
		// With x = 2000, y = 1000 and the defaults, nothing is clamped and min is 1000. That gives
		// guide5 = 185.15 (head half-width), guide6 = 92.575 (shaft half-width), topY = 185.15
		// (head length), guide8 = 481.23 and guide9 = 240.615. The heads use min so they keep
		// their proportions when the frame is stretched.
		double guide5 = limitedAdjust2 * Math.min(x, y) / 100000;
		double guide6 = Math.min(x, y) * clampedAdjust1 / 200000;
		topY = clampedAdjust2 * Math.min(x, y) / 100000;
		double guide8 = x * clampedAdjust4 / 200000;
		double guide9 = clampedAdjust4 * y / 200000;

		rightEdgeX = x + 0 - topY;
		// These values place the box from innerRightX 518.77 to rightX 1481.23 and from innerTopY
		// 259.385 to innerBottomY 740.615. The shaft edges land at leftX/centerRightX
		// 907.425/1092.575 and midBottomY/upperMidY 407.425/592.575.
		innerRightX = x / 2 + 0 - guide8;
		rightX = x / 2 + guide8 - 0;
		innerLeftX = x / 2 + 0 - guide5;
		centerLeftX = x / 2 + guide5 - 0;
		leftX = x / 2 + 0 - guide6;
		centerRightX = x / 2 + guide6 - 0;
		bottomY = y + 0 - topY;
		innerTopY = y / 2 + 0 - guide9;
		innerBottomY = y / 2 + guide9 - 0;
		midTopY = y / 2 + 0 - guide5;
		lowerMidY = y / 2 + guide5 - 0;
		midBottomY = y / 2 + 0 - guide6;
		upperMidY = y / 2 + guide6 - 0;
	}
}
