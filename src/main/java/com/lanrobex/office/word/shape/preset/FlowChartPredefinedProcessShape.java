/*
 * Returns three paths that together draw a predefined-process box. The first is a filled,
 * unstroked square, the second holds two unfilled vertical lines, and the third is an unfilled
 * square border. Each path sets its own grid width and height, so its coordinates are relative to
 * that grid. toPathData never reads x or y.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Filled unit square, two vertical lines at 1/8 and 7/8 of the width, and a square outline. Each
 * path sets its own grid size so it scales to the same bounds.
 */
public class FlowChartPredefinedProcessShape extends PathNode {
	private double innerRight;

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> list = new ArrayList<ShapePath>();

		{
			// band
			final ShapePath background = new ShapePath();
			// Adding the path to the list before its commands are set still works. The list holds
			// the same object reference, so the commands added later appear in the returned path.
			list.add(background);
			background.extrusionOk = false;
			// The band and border use a 1 by 1 grid while the lines use 8 by 8, so the 1 and 7 in
			// the line path become 1/8 and 7/8 of the width.
			background.width = 1.0;
			background.height = 1.0;
			// With stroke off, the band only fills; the border path at the end draws the edge.
			background.stroke = false;
			background.addCommand(new MoveTo(0.0, 0.0));
			background.addCommand(new LineTo(1.0, 0.0));
			background.addCommand(new LineTo(1.0, 1.0));
			background.addCommand(new LineTo(0.0, 1.0));
			background.addCommand(new CloseCommand());

		}
		{
			// lines
			final ShapePath background = new ShapePath();
			list.add(background);
			background.extrusionOk = false;
			background.fill = ShapePath.FillMode.None;
			background.width = 8.0;
			background.height = 8.0;
			// The second MoveTo starts a separate subpath, so the two vertical lines are never
			// joined across the top.
			background.addCommand(new MoveTo(1.0, 0.0));
			background.addCommand(new LineTo(1.0, 8.0));
			background.addCommand(new MoveTo(7.0, 0.0));
			background.addCommand(new LineTo(7.0, 8.0));
		}
		{
			// border
			final ShapePath border = new ShapePath();
			list.add(border);
			// The border repeats the band's square with fill off. It strokes the edge that the
			// band only fills.
			border.fill = ShapePath.FillMode.None;
			border.width = 1.0;
			border.height = 1.0;
			border.addCommand(new MoveTo(0.0, 0.0));
			border.addCommand(new LineTo(1.0, 0.0));
			border.addCommand(new LineTo(1.0, 1.0));
			border.addCommand(new LineTo(0.0, 1.0));
			border.addCommand(new CloseCommand());
		}

		return list;
	}

	@Override
	public final void onPositionSet() {
		// 7/8 of x, which matches where the right line sits; it is not read anywhere in this
		// class.
		this.innerRight = 7 * x / 8;
	}
}
