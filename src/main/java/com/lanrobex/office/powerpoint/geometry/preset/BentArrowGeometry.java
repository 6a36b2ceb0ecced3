/*
 * Builds one closed outline: a band rising from the bottom-left corner, turning right through an
 * arc and running along to a triangular head whose tip touches the right edge at bottomY.
 * recompute() clamps the four adjust values, scales them by the shorter side and stores the
 * results as coordinate fields. getPaths() only reads those fields, so it must follow recompute()
 * after any size change or the outline uses stale or zero values. Width 200, height 100 and the
 * defaults give arcWidth 25, bottomY 25, endX 175 and innerX 43.75.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.ArcToCommand;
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
 * Block arc path built from four adjustments in 100000ths of the shorter side; recompute() must
 * run before getPaths().
 */
public class BentArrowGeometry extends Geometry {
	private double halfArcWidth;
	private double arcSweepWidth;
	private double arcWidth;
	private double maxAdjDepth;
	private double doubledAdj;
	private double innerRightX;
	private double endX;
	private double bottomY;
	private double lowerY;
	private double innerBottomY;
	private double topY;
	private double innerTopY;
	/**
	 * Outer radius of the bend, which is also the distance that topY sits below innerTopY.
	 */
	private double innerX;
	private double adjOffset = 25000.0;
	private double adjHeight = 25000.0;
	private double adjDepth = 25000.0;
	private double adjSpan = 43750.0;

	public BentArrowGeometry() {
	}

	public BentArrowGeometry(double adjOffset, double adjHeight, double adjDepth, double adjSpan) {
		this();
		this.adjOffset = adjOffset;
		this.adjHeight = adjHeight;
		this.adjDepth = adjDepth;
		this.adjSpan = adjSpan;
	}

	public BentArrowGeometry(Map<String, Double> adj) {
		this();
		Double adjOffset = adj.get("adj1");
		if (adjOffset != null) {
			this.adjOffset = adjOffset.doubleValue();
		}
		Double adjHeight = adj.get("adj2");
		if (adjHeight != null) {
			this.adjHeight = adjHeight.doubleValue();
		}
		Double adjDepth = adj.get("adj3");
		if (adjDepth != null) {
			this.adjDepth = adjDepth.doubleValue();
		}
		Double adjSpan = adj.get("adj4");
		if (adjSpan != null) {
			this.adjSpan = adjSpan.doubleValue();
		}
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2(0, 0, (int) width, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();

		Path2 rect = new Path2();
		// Traced with the 200 by 100 example, the outline goes up the left edge to (0, 56.25),
		// round the outer arc, along y 12.5 to x 175 and up to the head corner at (175, 0). It
		// then reaches the tip at (200, 25), goes back to (175, 50), in to (175, 37.5), left to x
		// 43.75, round the inner arc and down to (25, 100).
		rect.addCommand(new MoveTo(0.0, this.height));
		rect.addCommand(new LineTo(0.0, this.topY));
		rect.addCommand(new ArcToCommand(this.innerX, this.innerX, 10800000.0, 5400000.0));
		rect.addCommand(new LineTo(this.endX, this.innerTopY));
		rect.addCommand(new LineTo(this.endX, 0.0));
		rect.addCommand(new LineTo(this.width, this.bottomY));
		rect.addCommand(new LineTo(this.endX, this.lowerY));
		rect.addCommand(new LineTo(this.endX, this.innerBottomY));
		rect.addCommand(new LineTo(this.innerRightX, this.innerBottomY));
		// The negative sweep runs this inner arc back the other way, so the closed outline does
		// not cross itself.
		rect.addCommand(new ArcToCommand(this.arcSweepWidth, this.arcSweepWidth, 16200000.0, -5400000.0));
		rect.addCommand(new LineTo(this.arcWidth, this.height));
		rect.addCommand(new CloseCommand());
		paths.add(rect);

		return paths;
	}

	@Override
	public final void recompute() {
		double clampedHeight;
		if (this.adjHeight < 0.0) {
			clampedHeight = 0.0;
		} else if (this.adjHeight > 50000.0) {
			clampedHeight = 50000.0;
		} else {
			clampedHeight = this.adjHeight;
		}
		// The offset is clamped to twice the height value, so clampedHeight 50000 allows offsets
		// up to 100000.
		this.doubledAdj = 2.0 * clampedHeight / 1.0;
		double clampedOffset = this.adjOffset < 0.0 ? 0.0 : this.adjOffset > this.doubledAdj ? this.doubledAdj : this.adjOffset;
		double clampedDepth = this.adjDepth < 0.0 ? 0.0 : this.adjDepth > 50000.0 ? 50000.0 : this.adjDepth;
		this.arcWidth = clampedOffset * Math.min(this.width, this.height) / 100000.0;
		this.bottomY = clampedHeight * Math.min(this.width, this.height) / 100000.0;
		this.halfArcWidth = this.arcWidth * 1.0 / 2.0;
		// The band is arcWidth thick and centred on bottomY, with innerTopY and innerBottomY half
		// of it to either side. lowerY works out to 2 * bottomY, so the head is symmetric about
		// its tip.
		this.innerTopY = this.bottomY + 0.0 - this.halfArcWidth;
		// depthSize is the head's length along x; endX, set below, is where the head's base sits.
		double depthSize = Math.min(this.width, this.height) * clampedDepth / 100000.0;
		// Upper limit for adjSpan, also in 100000ths of the shorter side, so innerX never reaches
		// past the remaining width or the height below innerTopY.
		this.maxAdjDepth = Math.min(this.width + 0.0 - depthSize, this.height + 0.0 - this.innerTopY) * 100000.0
				/ Math.min(this.width, this.height);
		// When a side is zero, the division above gives NaN and both comparisons are false. innerX
		// still ends at 0, because it is multiplied by that same zero side.
		this.innerX = (this.adjSpan < 0.0 ? 0.0 : this.adjSpan > this.maxAdjDepth ? this.maxAdjDepth : this.adjSpan)
				* Math.min(this.width, this.height) / 100000.0;
		// Floored at zero so that an arcWidth wider than innerX gives no negative radius.
		this.arcSweepWidth = Math.max(this.innerX + 0.0 - this.arcWidth, 0.0);
		// This equals max(innerX, arcWidth), the x where the lower straight edge meets the inner
		// arc.
		this.innerRightX = this.arcWidth + this.arcSweepWidth - 0.0;
		this.endX = this.width + 0.0 - depthSize;
		this.innerBottomY = this.innerTopY + this.arcWidth - 0.0;
		this.lowerY = this.innerBottomY + this.innerTopY - 0.0;
		this.topY = this.innerTopY + this.innerX - 0.0;
		double innerBottom = this.innerBottomY;
		double sweepWidth = this.arcSweepWidth;
	}
}
