/*
 * Builds a can outline from a single adjustment value that sets the height of the elliptical ends.
 * recompute clamps that value and caches the derived y-coordinates in fields. getTextBox and
 * getPaths only read those cached fields, so recompute must run after width and height change and
 * before either of them is called. getPaths returns three paths: a filled body with no stroke, a
 * lightened top cap, and an unfilled stroked outline drawn over both.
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

public class CanGeometry extends Geometry {
	private double adjust = 25000;

	private double maxAdjust;
	private double adjY;
	private double doubleY;
	private double bottomY;

	public CanGeometry(double initialAdj) {
		this();
		adjust = initialAdj;
	}

	public CanGeometry() {
	}

	/**
	 * Only the "adj" key is read; if it is missing, the default of 25000 stays in place.
	 */
	public CanGeometry(Map<String, Double> avFormulaValues) {
		this();

		Double adj = avFormulaValues.get("adj");
		if (adj != null) {
			adjust = adj;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// The text box starts below the top cap (at twice adjY) and stops where the bottom arc
		// begins.
		return new Rect2(0, (int) doubleY, (int) width, (int) bottomY);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> pathList = new ArrayList<Path2>();
		Path2 path1 = new Path2();
		// Neither filled path is stroked, so every visible line comes from path3.
		path1.extrusionOk = false;
		path1.stroke = false;
		path1.addCommand(new MoveTo(0, adjY));
		path1.addCommand(new ArcToCommand(width / 2, adjY, 10800000, -10800000));
		path1.addCommand(new LineTo(width, bottomY));
		path1.addCommand(new ArcToCommand(width / 2, adjY, 0.0, 10800000));
		path1.addCommand(new CloseCommand());
		pathList.add(path1);

		Path2 path2 = new Path2();
		path2.extrusionOk = false;
		path2.fill = FillMode.Lighten;
		path2.stroke = false;
		path2.addCommand(new MoveTo(0, adjY));
		path2.addCommand(new ArcToCommand(width / 2, adjY, 10800000, 10800000));
		path2.addCommand(new ArcToCommand(width / 2, adjY, 0, 10800000));
		path2.addCommand(new CloseCommand());
		pathList.add(path2);

		Path2 path3 = new Path2();
		path3.extrusionOk = false;
		path3.fill = FillMode.None;
		path3.addCommand(new MoveTo(width, adjY));
		path3.addCommand(new ArcToCommand(width / 2, adjY, 0, 10800000));
		path3.addCommand(new ArcToCommand(width / 2, adjY, 10800000, 10800000));
		path3.addCommand(new LineTo(width, bottomY));
		path3.addCommand(new ArcToCommand(width / 2, adjY, 0, 10800000));
		path3.addCommand(new LineTo(0, adjY));
		pathList.add(path3);

		return pathList;
	}

	@Override
	public final void recompute() {
		// Example: with width 100 and height 200, min is 100, so maxAdjust = 50000*200/100 =
		// 100000.
		maxAdjust = (50000 * height / Math.min(width, height));

		double adj = adjust < 0 ? 0 : ((adjust > maxAdjust) ? maxAdjust
				: adjust);

		// Continuing the example: an adjust of 25000 gives adjY = 25000*100/200000 = 12.5, doubleY
		// = 25 and bottomY = 187.5.
		adjY = (adj * (Math.min(width, height)) / 200000.0);

		doubleY = 0 + adjY + adjY;
		bottomY = 0 + height - adjY;
	}
}
