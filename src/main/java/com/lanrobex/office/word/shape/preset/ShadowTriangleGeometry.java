/*
 * Draws one closed path: from the bottom-left corner, an arc with radii x and y, start angle
 * 10800000 and sweep 5400000, then a line to the bottom-right corner and a close. onPositionSet
 * caches the point at 225 degrees on an ellipse of radii x and y centred on the bottom-right
 * corner.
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

import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toRadians;

public class ShadowTriangleGeometry extends PathNode {

	private double shadowY;
	private double shadowX;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		ShapePath path1 = new ShapePath();

		path1.addCommand(new MoveTo(0, this.y));
		path1.addCommand(new ArcToCommand(this.x, this.y, 10800000, 5400000));
		path1.addCommand(new LineTo(this.x, this.y));
		path1.addCommand(new CloseCommand());

		paths.add(path1);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// Example: x=y=100 gives offsets of about -70.71 each, so shadowX and shadowY both come to
		// about 29.29.
		final double diffShadowX = this.x * cos(toRadians(225));
		final double diffShadowY = this.y * sin(toRadians(225));
		this.shadowX = diffShadowX + this.x - 0;
		this.shadowY = diffShadowY + this.y - 0;
	}

}
