/*
 * Builds a preset whose icon is a six-sided face inside a centred square, plus three open rays to
 * the right of it. The face is a box whose right part flares out to the square's full height.
 * recompute() derives every coordinate from the square's side and the shape's centre, and
 * getPaths() reads those cached fields.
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
 * Preset drawn as four stacked paths over the full width-by-height box; every coordinate comes
 * from recompute(), so it must run after a size change and before getPaths().
 */
public class ActionButtonSoundGeometry extends Geometry {
	/**
	 * Guides written by recompute(). For 800 by 400, lowLeftY (87.5) lies above topY (143.75), so
	 * go by the values, not the names.
	 */
	private double lowLeftY;
	private double topY;
	private double farRightX;
	private double lowY;
	private double rightX;
	private double lowRightY;
	private double innerLeftX;
	private double innerRightX;
	private double midBottomY;
	private double midTopY;
	private double leftX;

	@Override
	public final Rect2 getTextBox() {
		// The int casts drop any fractional part of the size.
		return new Rect2(0, 0, (int) width, (int) height);
	}

	/**
	 * Order matters: the filled outer frame goes first, the darkened face over it, then the
	 * unfilled outlines and the plain border last so they stay visible.
	 */
	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();

		Path2 outer = new Path2();
		outer.extrusionOk = false;
		outer.stroke = false;
		outer.addCommand(new MoveTo(0.0, 0.0));
		outer.addCommand(new LineTo(this.width, 0.0));
		outer.addCommand(new LineTo(this.width, this.height));
		outer.addCommand(new LineTo(0.0, this.height));
		outer.addCommand(new CloseCommand());
		// This second subpath retraces the middle face inside the outer rectangle; how the hole
		// shows depends on the fill rule Path2 applies.
		outer.addCommand(new MoveTo(this.leftX, this.topY));
		// For 800 by 400 the face is (250,143.75), (250,256.25), (343.75,256.25), (437.5,350),
		// (437.5,50), (343.75,143.75).
		outer.addCommand(new LineTo(this.leftX, this.lowY));
		outer.addCommand(new LineTo(this.innerLeftX, this.lowY));
		outer.addCommand(new LineTo(this.innerRightX, this.midBottomY));
		outer.addCommand(new LineTo(this.innerRightX, this.midTopY));
		outer.addCommand(new LineTo(this.innerLeftX, this.topY));
		outer.addCommand(new CloseCommand());
		paths.add(outer);

		Path2 middle = new Path2();
		middle.extrusionOk = false;
		middle.fill = FillMode.Darken;
		middle.stroke = false;
		middle.addCommand(new MoveTo(this.leftX, this.topY));
		middle.addCommand(new LineTo(this.leftX, this.lowY));
		middle.addCommand(new LineTo(this.innerLeftX, this.lowY));
		middle.addCommand(new LineTo(this.innerRightX, this.midBottomY));
		middle.addCommand(new LineTo(this.innerRightX, this.midTopY));
		middle.addCommand(new LineTo(this.innerLeftX, this.topY));
		middle.addCommand(new CloseCommand());
		paths.add(middle);

		Path2 inner = new Path2();
		inner.extrusionOk = false;
		inner.fill = FillMode.None;
		// The same six vertices as the face, in reverse order, closed before the rays begin.
		inner.addCommand(new MoveTo(this.leftX, this.topY));
		inner.addCommand(new LineTo(this.innerLeftX, this.topY));
		inner.addCommand(new LineTo(this.innerRightX, this.midTopY));
		inner.addCommand(new LineTo(this.innerRightX, this.midBottomY));
		inner.addCommand(new LineTo(this.innerLeftX, this.lowY));
		inner.addCommand(new LineTo(this.leftX, this.lowY));
		inner.addCommand(new CloseCommand());
		// Three open strokes with no close; each MoveTo starts a separate segment on the right
		// side.
		inner.addCommand(new MoveTo(this.farRightX, this.topY));
		// In the example the rays run from (475,143.75) to (550,87.5), from (475,200) to (550,200)
		// and from (475,256.25) to (550,312.5). Each ends on the square's right edge at rightX.
		inner.addCommand(new LineTo(this.rightX, this.lowLeftY));
		// height/2 equals the square's vertical centre, because the square is centred.
		inner.addCommand(new MoveTo(this.farRightX, this.height / 2.0));
		inner.addCommand(new LineTo(this.rightX, this.height / 2.0));
		inner.addCommand(new MoveTo(this.farRightX, this.lowY));
		inner.addCommand(new LineTo(this.rightX, this.lowRightY));
		paths.add(inner);

		Path2 line = new Path2();
		line.fill = FillMode.None;
		line.addCommand(new MoveTo(0.0, 0.0));
		line.addCommand(new LineTo(this.width, 0.0));
		line.addCommand(new LineTo(this.width, this.height));
		line.addCommand(new LineTo(0.0, this.height));
		line.addCommand(new CloseCommand());
		paths.add(line);

		return paths;
	}

	@Override
	public final void recompute() {
		// Half of the inner square, centred in the shape
		double inset = Math.min(this.width, this.height) * 3.0 / 8.0;
		// For 800 by 400, inset 150 puts midTopY at 50, midBottomY at 350, leftX at 250 and rightX
		// at 550: the edges of the square.
		this.midTopY = this.height / 2.0 + 0.0 - inset;
		this.midBottomY = this.height / 2.0 + inset - 0.0;
		this.leftX = this.width / 2.0 + 0.0 - inset;
		this.rightX = inset + this.width / 2.0 - 0.0;
		// Everything below is a fraction of this 3/4 size measured from the square's top-left
		// corner (leftX, midTopY); for size 75, step is about 23.4.
		double size = Math.min(this.width, this.height) * 3.0 / 4.0;
		double step = 5.0 * size / 16.0;
		// For a 300 side: lowLeftY 87.5, topY 143.75, lowY 256.25, lowRightY 312.5, innerLeftX
		// 343.75, innerRightX 437.5 and farRightX 475.
		this.lowLeftY = 1.0 * size / 8.0 + this.midTopY - 0.0;
		this.topY = this.midTopY + step - 0.0;
		this.lowY = this.midTopY + 11.0 * size / 16.0 - 0.0;
		this.lowRightY = size * 7.0 / 8.0 + this.midTopY - 0.0;
		this.innerLeftX = this.leftX + step - 0.0;
		this.innerRightX = this.leftX + 5.0 * size / 8.0 - 0.0;
		this.farRightX = this.leftX + 3.0 * size / 4.0 - 0.0;
	}
}
