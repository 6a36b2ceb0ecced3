/*
 * Describes a straight, unfilled line from the top-left corner to the bottom-right corner of the
 * shape box, and uses the whole box as the text area.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import java.util.ArrayList;
import java.util.List;

public class LineGeometry extends com.lanrobex.office.powerpoint.path.Geometry {

	@Override
	public final com.lanrobex.office.powerpoint.drawing.Rect2 getTextBox() {
		return new com.lanrobex.office.powerpoint.drawing.Rect2(0, 0, (int) width, (int) height);
	}

	@Override
	public final List<com.lanrobex.office.powerpoint.path.Path2> getPaths() {
		List<com.lanrobex.office.powerpoint.path.Path2> paths = new ArrayList<com.lanrobex.office.powerpoint.path.Path2>();
		com.lanrobex.office.powerpoint.path.Path2 mainPath = new com.lanrobex.office.powerpoint.path.Path2();
		// With no fill, only the stroke of the diagonal is drawn.
		mainPath.fill = com.lanrobex.office.powerpoint.path.Path2.FillMode.None;
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(0, 0));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(width, height));
		paths.add(mainPath);
		return paths;
	}

	/**
	 * Nothing is cached, because getPaths and getTextBox read width and height directly.
	 */
	@Override
	public final void recompute() {
	}
}
