/*
 * Builds a pair of square brackets with rounded corners from one adjust value. recompute clamps
 * the adjust and caches the corner radius and edge coordinates that getPaths and getTextBox read,
 * so it must run after any change of size or adjust. The first path fills the whole rounded
 * rectangle without a stroke. The second strokes only the left and right brackets.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Folded corner outline: a filled, unstroked closed path plus a separate open stroke path.
 */
public class BracketPairGeometry extends Geometry {
	/**
	 * Adjust value in 1/100000 units of the shorter side; recompute clamps it to 0..50000.
	 */
	private double adjust = 16667;

	/**
	 * Corner radius for all four arcs. At the 50000 cap it is half the shorter side, so opposite
	 * arcs meet.
	 */
	private double offset;
	private double leftX;
	private double bottomY;

	private double textInset;
	private double textLeft;
	private double textBottom;

	/**
	 * Stored unclamped; only recompute limits it, and only on a local copy.
	 */
	public BracketPairGeometry(double initialAdj) {
		this();
		adjust = initialAdj;
	}

	public BracketPairGeometry() {
	}

	/**
	 * A missing adj key keeps 16667. A null map throws NullPointerException.
	 */
	public BracketPairGeometry(Map<String, Double> avFormulaValues) {
		this();

		Double adj = avFormulaValues.get("adj");
		if (adj != null) {
			adjust = adj;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// textLeft holds width minus textInset. With the 300 by 120 example, truncation turns
		// about 5.86, 294.14 and 114.14 into 5, 5, 294 and 114.
		return new Rect2((int) textInset, (int) textInset, (int) textLeft,
				(int) textBottom);
	}

	/**
	 * Uses offset, leftX and bottomY from recompute; call recompute first after a size change.
	 */
	@Override
	public final List<Path2> getPaths() {
		List<Path2> pathList = new ArrayList<Path2>();
		Path2 path1 = new Path2();
		path1.extrusionOk = false;
		path1.stroke = false;
		// Each arc of radius offset ends in turn at (offset, 0), (width, offset), (leftX, height)
		// and (0, bottomY). Close then joins the last point back to (0, offset).
		path1.addCommand(new MoveTo(0, offset));
		path1.addCommand(new ArcToCommand(offset, offset, 10800000, 5400000));
		path1.addCommand(new LineTo(leftX, 0));
		path1.addCommand(new ArcToCommand(offset, offset, 16200000, 5400000));
		path1.addCommand(new LineTo(width, bottomY));

		path1.addCommand(new ArcToCommand(offset, offset, 0, 5400000));
		path1.addCommand(new LineTo(offset, height));
		path1.addCommand(new ArcToCommand(offset, offset, 5400000, 5400000));

		path1.addCommand(new CloseCommand());
		pathList.add(path1);

		Path2 path2 = new Path2();
		path2.fill = FillMode.None;
		// The left bracket runs from (offset, height) up the left side to (offset, 0). After the
		// MoveTo, the right bracket runs from (leftX, 0) down to (leftX, height).
		path2.addCommand(new MoveTo(offset, height));
		path2.addCommand(new ArcToCommand(offset, offset, 5400000, 5400000));
		path2.addCommand(new LineTo(0, offset));
		path2.addCommand(new ArcToCommand(offset, offset, 10800000, 5400000));
		// The MoveTo breaks the stroke along the top edge; the fill path keeps that edge and is
		// closed.
		path2.addCommand(new MoveTo(leftX, 0));
		path2.addCommand(new ArcToCommand(offset, offset, 16200000, 5400000));
		path2.addCommand(new LineTo(width, bottomY));

		path2.addCommand(new ArcToCommand(offset, offset, 0, 5400000));
		// There is no CloseCommand, so the bottom edge between the brackets is not stroked.
		pathList.add(path2);

		return pathList;
	}

	@Override
	public final void recompute() {
		double adj = adjust < 0 ? 0 : ((adjust > 50000) ? 50000 : adjust);
		// Example: adjust 16667 on a 300 by 120 box gives offset about 20.0, so leftX is about
		// 280.
		offset = adj * (Math.min(width, height)) / 100000.0;

		leftX = 0 + width - offset;
		// With the example, bottomY is about 100.
		bottomY = 0 + height - offset;

		// 29289 / 100000 is about 1 - cos(45 degrees)
		double swd = (29289 * offset) / 100000.0;
		// With offset 20, textInset is about 5.86, used on all four sides.
		textInset = swd - 0;
		textLeft = 0 + width - textInset;
		textBottom = 0 + height - textInset;
	}
}
