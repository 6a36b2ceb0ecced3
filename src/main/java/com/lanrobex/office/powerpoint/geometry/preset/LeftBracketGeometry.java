/*
 * Describes a bracket that opens to the right. From the bottom-right corner, a curve of height
 * bandOffset reaches the left edge. A straight run goes up that edge, and a second curve returns
 * to the top-right corner. recompute() clamps the adjust against the frame and sets bandOffset and
 * the text box fields. getPaths() and getTextBox() only read these, so recompute() must run after
 * each size change.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Curved band, drawn as a filled unstroked outline plus a separate unfilled
 * outline.
 */
public class LeftBracketGeometry extends Geometry {
	/**
	 * Adjust is in 1/100000 of the short side; 8333 is roughly a twelfth.
	 */
	private double adjust = 8333;
	private double maxAdjust;
	private double bandOffset;

	private double xRight;
	private double yBottom;
	private double yTop;

	public LeftBracketGeometry(double adjust) {
		this();
		this.adjust = adjust;
	}

	public LeftBracketGeometry() {
	}

	public LeftBracketGeometry(Map<String, Double> adjustValues) {
		this();
		// The key is "adj", not "adj1".
		Double d = adjustValues.get("adj");
		if (d != null)
			this.adjust = d;
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) this.xRight, (int) this.yTop, (int) this.width,
				(int) this.yBottom);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> ps = new ArrayList<Path2>();

		Path2 p1 = new Path2();
		// Filled, unstroked, no-extrusion copy; the second path strokes the same outline without
		// fill.
		p1.extrusionOk = false;
		p1.stroke = false;
		p1.addCommand(new MoveTo(this.width, this.height));
		p1.addCommand(new ArcToCommand(this.width, this.bandOffset, 5400000,
				5400000));
		p1.addCommand(new LineTo(0, this.bandOffset));
		p1.addCommand(new ArcToCommand(this.width, this.bandOffset, 10800000,
				5400000));
		p1.addCommand(new CloseCommand());
		ps.add(p1);

		// p2 repeats p1 without a CloseCommand, so its outline stays open between the top-right
		// end and the bottom-right start. Both command lists must be changed together.
		Path2 p2 = new Path2();
		p2.fill = Path2.FillMode.None;
		p2.addCommand(new MoveTo(this.width, this.height));
		p2.addCommand(new ArcToCommand(this.width, this.bandOffset, 5400000,
				5400000));
		p2.addCommand(new LineTo(0, this.bandOffset));
		p2.addCommand(new ArcToCommand(this.width, this.bandOffset, 10800000,
				5400000));
		ps.add(p2);

		return ps;
	}

	@Override
	public final void recompute() {
		// The offset is capped at half the height; for 100 x 200 the cap is 100000, giving up to
		// 100.
		this.maxAdjust = 50000 * this.height / Math.min(this.width, this.height);
		// The cap multiplied by min(width, height) / 100000 is exactly height / 2. bandOffset
		// therefore never exceeds half the height, and the two end curves can meet but never
		// overlap.
		double adj = this.adjust < 0 ? 0
				: (this.adjust > this.maxAdjust ? this.maxAdjust : this.adjust);
		// For a 200 x 100 shape with adjust 8333 this gives about 8.3.
		this.bandOffset = adj * Math.min(this.width, this.height) / 100000;
		double fr30 = this.height;
		double fr80 = this.bandOffset;
		// Horizontal distance to the 45 degree point of an arc of radius width; for width 200
		// about 141.4, so xRight is about 58.6.
		double fr12 = this.width * Math.cos(Math.toRadians(45));
		double fr13 = fr80 * Math.sin(Math.toRadians(45));
		this.xRight = this.width + 0 - fr12;
		// Vertical offset of the same 45 degree point on the arc of radius bandOffset.
		this.yTop = fr80 + 0 - fr13;
		// For 200 x 100 with bandOffset 8.333, fr13 = 5.89, so yTop = 2.44 and yBottom = 97.56.
		// The text box therefore reaches past the straight run into each curve.
		this.yBottom = this.height + fr13 - fr80;
	}
}
