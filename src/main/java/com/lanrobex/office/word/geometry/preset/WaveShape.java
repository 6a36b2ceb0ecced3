/*
 * Builds one fixed closed outline from literal coordinates in a 21600-unit square. No adjustment
 * value changes it, and onPositionSet computes nothing. The arc and point segments come from
 * computeArc and newPoint, which are inherited from the superclass and whose output is not defined
 * here.
 */
package com.lanrobex.office.word.geometry.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathBuilder;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WaveShape extends PathBuilder {

	public WaveShape() {
	}

	public WaveShape(Map<String, Double> adjustmentMap) {
		this();
	}
	
	@Override
	public final List<ShapePath> toPathData() {

		List<ShapePath> paths = new ArrayList<ShapePath>();

		ShapePath shapePath = new ShapePath();
		shapePath.width = 21600d;
		shapePath.height = 21600d;

		shapePath.addCommand(new MoveTo(15662, 14285));
		shapePath.addCommand(new LineTo(21600, 8310));
		// The offsets -2970 here and 6110 further on land on x 18630 and x 6110, the starting
		// points of the commands that follow each of them.
		shapePath.addCommand(newPoint(21600, 8310, -2970, 0));
		shapePath.addCommand(computeArc(false, 18630, 8310, 9250, 0));
		// The end y is 11847 - 3362 = 8485.
		shapePath.addCommand(computeArc(true, 9250, 0, 0, 11847 - 3362));
		shapePath.addCommand(new LineTo(0, 21600));
		shapePath.addCommand(newPoint(0, 21600, 6110, 0));
		shapePath.addCommand(new LineTo(6110, 8310));
		shapePath.addCommand(computeArc(false, 6110, 8310, 8907, 5842));
		shapePath.addCommand(new LineTo(9725, 5842));
		shapePath.addCommand(computeArc(true, 9725, 5842, 12520, 8310));
		shapePath.addCommand(new LineTo(9725, 8310));
		shapePath.addCommand(new CloseCommand());

		paths.add(shapePath);
		return paths;
	}
	
	@Override
	protected final void onPositionSet() {
	}
}
