/*
 * Builds an arrow outline: a bar along the bottom edge, a stem rising from its right end, and a
 * head at the top whose right side reaches the right edge. recompute() clamps the three adjust
 * values, scales them by the shorter side and stores corner coordinates. getPaths() and
 * getTextBox() read only those fields and the size. adjX sets both the bar height and the stem
 * width, adjY the head width and adjZ the head depth.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Closed outline whose sizes are all fractions of the shorter side in 100000ths, each clamped to
 * 0..50000.
 */
public class BentUpArrowGeometry extends Geometry {
	private double midY;
	private double leftMidX;
	private double topY;
	private double bottomMidY;
	private double adjX = 25000.0;
	private double midBottomY;
	private double rightX;
	private double bottomMidX;
	private double adjY = 25000.0;
	private double leftX;
	private double adjZ = 25000.0;
	private double centerX;

	public BentUpArrowGeometry() {
	}

	public BentUpArrowGeometry(double adjX, double adjY, double adjZ) {
		this();
		this.adjX = adjX;
		this.adjY = adjY;
		this.adjZ = adjZ;
	}

	public BentUpArrowGeometry(Map<String, Double> adj) {
		this();
		Double adjX = adj.get("adj1");
		if (adjX != null) {
			this.adjX = adjX.doubleValue();
		}
		Double adjY = adj.get("adj2");
		if (adjY != null) {
			this.adjY = adjY.doubleValue();
		}
		Double adjZ = adj.get("adj3");
		if (adjZ != null) {
			this.adjZ = adjZ.doubleValue();
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// Bounds start at topY rather than 0 and end at rightX, so recompute() must run first.
		return new Rect2(0, (int) this.topY, (int) this.rightX, (int) this.height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();

		Path2 rect = new Path2();
		// For a 100 by 100 box and the defaults, the outline runs (0, 75), (62.5, 75), (62.5, 25),
		// (50, 25), tip (75, 0), (100, 25), (87.5, 25), (87.5, 100), (0, 100).
		rect.addCommand(new MoveTo(0.0, this.topY));
		rect.addCommand(new LineTo(this.leftX, this.topY));
		rect.addCommand(new LineTo(this.leftX, this.midY));
		rect.addCommand(new LineTo(this.leftMidX, this.midY));
		rect.addCommand(new LineTo(this.centerX, 0.0));
		rect.addCommand(new LineTo(this.width, this.midY));
		rect.addCommand(new LineTo(this.rightX, this.midY));
		rect.addCommand(new LineTo(this.rightX, this.height));
		rect.addCommand(new LineTo(0.0, this.height));
		rect.addCommand(new CloseCommand());
		paths.add(rect);

		return paths;
	}

	@Override
	public final void recompute() {
		double clampedX;
		if (this.adjX < 0.0) {
			clampedX = 0.0;
		} else if (this.adjX > 50000.0) {
			clampedX = 50000.0;
		} else {
			clampedX = this.adjX;
		}
		double clampedY;
		if (this.adjY < 0.0) {
			clampedY = 0.0;
		} else if (this.adjY > 50000.0) {
			clampedY = 50000.0;
		} else {
			clampedY = this.adjY;
		}
		// midY is the head depth and also the y of the head's base, since the tip is at y 0.
		this.midY = (this.adjZ < 0.0 ? 0.0 : this.adjZ > 50000.0 ? 50000.0 : this.adjZ)
				* Math.min(this.width, this.height) / 100000.0;
		// Divided by 50000, this is twice halfTabWidth: clampedY 25000 on a shorter side of 100
		// gives 50 and 25.
		double tabWidth = Math.min(this.width, this.height) * clampedY / 50000.0;
		this.leftMidX = this.width + 0.0 - tabWidth;
		double halfTabWidth = clampedY * Math.min(this.width, this.height) / 100000.0;
		// centerX is the x of the tip, so the head and the stem share one centre line.
		this.centerX = this.width + 0.0 - halfTabWidth;
		// The stem is centred on centerX, so its width is stem = 2 * halfStem.
		double halfStem = Math.min(this.width, this.height) * clampedX / 200000.0;
		this.leftX = this.centerX + 0.0 - halfStem;
		this.rightX = halfStem + this.centerX - 0.0;
		double stem = clampedX * Math.min(this.width, this.height) / 100000.0;
		// The bar is as tall as the stem is wide, both equal to stem, so topY sits that far above
		// the bottom edge.
		this.topY = this.height + 0.0 - stem;
		// The last three values are not read in this class.
		this.midBottomY = this.rightX * 1.0 / 2.0;
		this.bottomMidX = (this.topY + this.height) / 2.0;
		this.bottomMidY = (this.midY + this.height) / 2.0;
	}
}
