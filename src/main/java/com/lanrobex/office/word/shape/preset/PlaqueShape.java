/*
 * Builds a rectangle whose four corners are cut by inward quarter-circle arcs. The corner size
 * comes from a constructor argument, the map's "adj" entry, or the default 16667, measured against
 * the shorter side in units of 100000. onPositionSet turns it into an absolute inset, which
 * toPathData uses both for the edge endpoints and as each arc's radius.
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

import static java.lang.Math.min;

public class PlaqueShape extends PathNode {

	private double inset;
	private double cornerRadius = 16667;
	private double innerRight;
	private double innerBottom;
	private double diagOffset;
	private double diagX;
	private double diagY;

	public PlaqueShape(double cornerRadius) {
		this();
		this.cornerRadius = cornerRadius;
	}

	public PlaqueShape() {
	}

	public PlaqueShape(Map<String, Double> map) {
		this();
		final Double adj = map.get("adj");
		if (adj != null)
			this.cornerRadius = adj;
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		double wR = this.inset;
		double hR = this.inset;
		ShapePath path1 = new ShapePath();
		path1.addCommand(new MoveTo(0, this.inset));// ..............0
		// Each arc sweeps -90° around the box corner it faces. Here the centre is (0, 0) and the
		// pen ends at (inset, 0), so the curve bends into the shape.
		path1.addCommand(new ArcToCommand(wR, hR, 5400000, -(5400000)));// 0-90

		path1.addCommand(new LineTo(this.innerRight, 0));// .........1
		path1.addCommand(new ArcToCommand(wR, hR, 10800000, -(5400000)));// 90-180
		path1.addCommand(new LineTo(this.x, this.innerBottom));// ...2

		path1.addCommand(new ArcToCommand(wR, hR, 16200000, -(5400000)));// 180-270

		path1.addCommand(new LineTo(this.inset, this.y));// .........3

		path1.addCommand(new ArcToCommand(wR, hR, 0, -(5400000)));// 270-360
		path1.addCommand(new CloseCommand()); // connect last with first
		paths.add(path1);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// The clamp at 50000 caps the inset at half the shorter side. For x = 200 and y = 100 the
		// default gives an inset of about 16.67; at 50000 it is 50, and the two arcs on each short
		// edge meet.
		final double clampedRadius = this.cornerRadius < 0 ? 0 : this.cornerRadius > 50000 ? 50000 : this.cornerRadius;
		this.inset = clampedRadius * min(this.x, this.y) / 100000;

		this.innerRight = this.x + 0 - this.inset;
		this.innerBottom = this.y + 0 - this.inset;

		// 70711 / 100000 approximates cos 45°, so (diagX, diagY) is the midpoint of the arc around
		// the bottom-right corner.
		this.diagOffset = this.inset * 70711 / 100000;
		this.diagX = this.x + 0 - this.diagOffset;
		this.diagY = this.y + 0 - this.diagOffset;
	}

}
