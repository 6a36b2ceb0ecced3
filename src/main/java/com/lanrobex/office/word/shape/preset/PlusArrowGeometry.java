/*
 * Builds a four-way arrow as one closed 24-vertex outline: two crossing shafts with an arrowhead
 * on each of the four ends. Three adjustments in 100000ths of min(x, y) control the shape. The
 * first sets the shaft thickness, the second the half-width of each head, and the third the length
 * of each head. onPositionSet clamps them in a chain: the second bounds the first, and the second
 * bounds the third. It writes the clamped values back into the fields, then caches the coordinates
 * that toPathData reads.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static java.lang.Math.min;

public class PlusArrowGeometry extends PathNode {

	private double adjustmentOne = 22500;

	private double adjustmentTwo = 22500;

	private double adjustmentThree = 22500;

	private double shaftInset;
	private double headOffset;
	private double headHeight;

	private double leftX;

	private double bottomY;

	private double midRightX;
	private double rightInnerX;
	private double rightBottomY;
	private double rightTopY;
	private double leftInnerX;
	private double lowerInnerY;
	private double topInnerY;
	private double bottomInnerY;
	private double midLeftX;
	private double rightOffset;

	public PlusArrowGeometry(double adjustmentOne, double adjustmentTwo, double adjustmentThree) {
		this();
		this.adjustmentOne = adjustmentOne;
		this.adjustmentTwo = adjustmentTwo;
		this.adjustmentThree = adjustmentThree;
	}

	public PlusArrowGeometry() {
	}

	public PlusArrowGeometry(Map<String, Double> map) {
		this();
		final Double adj1 = map.get("adj1");
		if (adj1 != null)
			this.adjustmentOne = adj1;
		final Double adj2 = map.get("adj2");
		if (adj2 != null)
			this.adjustmentTwo = adj2;
		final Double adj3 = map.get("adj3");
		if (adj3 != null)
			this.adjustmentThree = adj3;
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		ShapePath path1 = new ShapePath();

		path1.addCommand(new MoveTo(0, this.y / 2));// ...................0
		// The walk goes from the left tip to the top tip at vertex 6, the right tip at 12 and the
		// bottom tip at 18. Here topInnerY serves as the x where the left head ends, and
		// rightInnerX as the x where the right head begins.
		path1.addCommand(new LineTo(this.topInnerY, this.bottomY));// ....1
		path1.addCommand(new LineTo(this.topInnerY, this.bottomInnerY));// 2
		path1.addCommand(new LineTo(this.leftInnerX, this.bottomInnerY));// 3
		path1.addCommand(new LineTo(this.leftInnerX, this.topInnerY));// ..4
		path1.addCommand(new LineTo(this.leftX, this.topInnerY));// .......5
		path1.addCommand(new LineTo(this.x / 2, 0));// ...................6
		path1.addCommand(new LineTo(this.midLeftX, this.topInnerY));// ....7
		path1.addCommand(new LineTo(this.midRightX, this.topInnerY));// ...8
		path1.addCommand(new LineTo(this.midRightX, this.bottomInnerY));// 9
		path1.addCommand(new LineTo(this.rightInnerX, this.bottomInnerY));// .10
		path1.addCommand(new LineTo(this.rightInnerX, this.bottomY));// ....11
		path1.addCommand(new LineTo(this.x, this.y / 2));// ...............12
		path1.addCommand(new LineTo(this.rightInnerX, this.rightTopY));// .13
		path1.addCommand(new LineTo(this.rightInnerX, this.lowerInnerY));//.14
		path1.addCommand(new LineTo(this.midRightX, this.lowerInnerY));// .15
		path1.addCommand(new LineTo(this.midRightX, this.rightBottomY));// .16
		path1.addCommand(new LineTo(this.midLeftX, this.rightBottomY));//..17
		path1.addCommand(new LineTo(this.x / 2, this.y));// ...............18
		path1.addCommand(new LineTo(this.leftX, this.rightBottomY));// .....19
		path1.addCommand(new LineTo(this.leftInnerX, this.rightBottomY));//20
		path1.addCommand(new LineTo(this.leftInnerX, this.lowerInnerY));// .21
		path1.addCommand(new LineTo(this.topInnerY, this.lowerInnerY));// ..22
		path1.addCommand(new LineTo(this.topInnerY, this.rightTopY));// ....23
		path1.addCommand(new CloseCommand());
		paths.add(path1);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// The clamped values replace the stored adjustments, so a second call sees values already
		// in range and gives the same coordinates.
		this.adjustmentTwo = this.adjustmentTwo < 0 ? 0 : this.adjustmentTwo > 50000 ? 50000 : this.adjustmentTwo;
		// headHeight is the full head width, at most 100000, and the shaft set by the first
		// adjustment can be no wider than that.
		this.headHeight = 2 * (this.adjustmentTwo) / 1;

		this.adjustmentOne = this.adjustmentOne < 0 ? 0 : this.adjustmentOne > this.headHeight ? this.headHeight : this.adjustmentOne;

		// Whatever head width is left is split between two heads. Example: a second adjustment of
		// 22500 gives headHeight 45000 and shaftInset 27500, so a third adjustment of 22500 passes
		// unchanged.
		this.shaftInset = (100000 - this.headHeight) * 1 / 2;

		this.adjustmentThree = this.adjustmentThree < 0 ? 0 : this.adjustmentThree > this.shaftInset ? this.shaftInset : this.adjustmentThree;
		// With x=y=200 and the defaults, the shorter side is 200: topInnerY is 45, leftX 55,
		// midLeftX 145, leftInnerX 77.5 and midRightX 122.5.
		this.topInnerY = this.adjustmentThree * min(this.x, this.y) / 100000;
		this.leftX = this.x / 2 + 0 - this.adjustmentTwo * min(this.x, this.y) / 100000;
		this.midLeftX = this.x / 2 + this.adjustmentTwo * min(this.x, this.y) / 100000 - 0;
		this.leftInnerX = this.x / 2 + 0 - this.adjustmentOne * min(this.x, this.y) / 200000;
		this.midRightX = this.x / 2 + this.adjustmentOne * min(this.x, this.y) / 200000 - 0;
		// Continuing that example, bottomY is 55, rightTopY 145, bottomInnerY 77.5 and lowerInnerY
		// 122.5.
		this.bottomY = this.y / 2 + 0 - this.adjustmentTwo * min(this.x, this.y) / 100000;
		this.rightTopY = this.y / 2 + this.adjustmentTwo * min(this.x, this.y) / 100000 - 0;
		// These mirror the head length from the bottom and right edges; the example gives 155 for
		// both.
		this.rightBottomY = this.y + 0 - this.topInnerY;
		this.bottomInnerY = this.y / 2 + 0 - this.adjustmentOne * min(this.x, this.y) / 200000;
		this.lowerInnerY = this.y / 2 + this.adjustmentOne * min(this.x, this.y) / 200000 - 0;
		this.rightInnerX = this.x + 0 - this.topInnerY;
		// The half shaft width is scaled by the ratio of head length to head half-width. The
		// defaults give 22.5*45/45 = 22.5, so rightOffset is 177.5 for x=200.
		this.headOffset = this.adjustmentOne * min(this.x, this.y) / 200000 * this.topInnerY / (this.adjustmentTwo * min(this.x, this.y) / 100000);
		this.rightOffset = this.x + 0 - this.headOffset;
	}

}
