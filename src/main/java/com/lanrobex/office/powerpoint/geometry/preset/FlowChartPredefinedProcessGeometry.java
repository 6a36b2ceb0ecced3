/*
 * Builds the predefined process symbol as three paths: a fill-only unit rectangle, two inner
 * vertical lines on an 8x8 grid, and the rectangle outline added last. Only the text box depends
 * on size, through the right edge cached by recompute(), so recompute() must run after width
 * changes.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;

/**
 * Preset geometry: a rectangle with vertical lines at one eighth and seven eighths of its width.
 *
 */
public class FlowChartPredefinedProcessGeometry extends Geometry {

	/**
	 * Set only by recompute(), and read as the right edge of the text box.
	 */
	private double sevenEighthsWidth;

	@Override
	public final Rect2 getTextBox() {
		// Text box lies between the two inner lines; for a width of 80, that gives (10, 0, 70, h).
		return new Rect2((int) (width / 8), 0, (int) sevenEighthsWidth, (int) (height));
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result = new ArrayList<Path2>();
		{
			Path2 path = new Path2();
			// The fill and the inner lines both disable extrusion; the outline leaves extrusionOk
			// unset.
			path.extrusionOk = false;
			// The fill and outline use a 1x1 unit grid, which scales to the whole box.
			path.width = 1;
			path.height = 1;
			// Fill only; the last path strokes the border.
			path.stroke = false;
			path.addCommand(new MoveTo(0, 0));
			path.addCommand(new LineTo(1, 0));
			path.addCommand(new LineTo(1, 1));
			path.addCommand(new LineTo(0, 1));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		{
			Path2 path = new Path2();
			path.extrusionOk = false;
			path.fill = FillMode.None;
			// An 8x8 grid puts the lines at one eighth and seven eighths, matching the text box
			// bounds.
			path.width = 8;
			path.height = 8;
			path.addCommand(new MoveTo(1, 0));
			path.addCommand(new LineTo(1, 8));
			// The second MoveTo starts a new subpath, so the two lines are not joined across the
			// top.
			path.addCommand(new MoveTo(7, 0));
			path.addCommand(new LineTo(7, 8));
			result.add(path);
		}
		{
			Path2 path = new Path2();
			path.fill = FillMode.None;
			path.width = 1;
			path.height = 1;
			path.addCommand(new MoveTo(0, 0));
			path.addCommand(new LineTo(1, 0));
			path.addCommand(new LineTo(1, 1));
			path.addCommand(new LineTo(0, 1));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		return result;
	}

	@Override
	public final void recompute() {
		// width * 7 is taken before dividing by 8; width 80 gives 70.
		sevenEighthsWidth = width * 7 / 8;
	}
}
