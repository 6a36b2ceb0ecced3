/*
 * Builds a five-layer button from the frame size: the frame itself, plus a centred figure whose
 * top-right corner is cut off along a diagonal. onPositionSet turns x and y into six cached edge
 * coordinates. toPathData reads only those fields plus x and y, so onPositionSet has to run after
 * every size change before the paths are requested. Layers are appended with the fills first and
 * the outlines after them.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class ActionButtonDocumentShape extends PathNode {

	/**
	 * innerRightX and innerBottomY are where the diagonal cut meets the figure's top and right
	 * edges; the other four fields are the figure's outer edges.
	 */
	private double innerRightX;
	private double innerBottomY;
	private double leftX;
	private double rightX;
	private double topY;
	private double bottomY;

	/**
	 * Five layers: unstroked base, lighter shading, darker triangle, outline of the inner figure,
	 * and bounding rectangle outline.
	 */
	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> results = new ArrayList<ShapePath>();
		ShapePath path = new ShapePath();
		// Every layer except the final frame outline turns extrusionOk off.
		path.extrusionOk = false;
		path.stroke = false;
		path.addCommand(new MoveTo(0, 0));
		path.addCommand(new LineTo(x, 0));
		path.addCommand(new LineTo(x, y));
		path.addCommand(new LineTo(0, y));
		path.addCommand(new CloseCommand());
		// The cut corner runs from (innerRightX, topY) to (rightX, innerBottomY), so this figure
		// is a rectangle with its top-right corner clipped.
		path.addCommand(new MoveTo(leftX, topY));
		path.addCommand(new LineTo(innerRightX, topY));
		path.addCommand(new LineTo(rightX, innerBottomY));
		path.addCommand(new LineTo(rightX, bottomY));
		path.addCommand(new LineTo(leftX, bottomY));
		path.addCommand(new CloseCommand());
		results.add(path);
		path = new ShapePath();

		path.extrusionOk = false;
		// This layer is the figure without the corner block spanning innerRightX..rightX and
		// topY..innerBottomY, so the triangle in the next layer fills exactly half of that block.
		path.fill = ShapePath.FillMode.DarkenLess;
		path.stroke = false;
		path.addCommand(new MoveTo(leftX, topY));
		path.addCommand(new LineTo(innerRightX, topY));
		path.addCommand(new LineTo(innerRightX, innerBottomY));
		path.addCommand(new LineTo(rightX, innerBottomY));
		path.addCommand(new LineTo(rightX, bottomY));
		path.addCommand(new LineTo(leftX, bottomY));
		path.addCommand(new CloseCommand());
		results.add(path);
		path = new ShapePath();


		path.extrusionOk = false;
		path.fill = ShapePath.FillMode.Darken;
		path.stroke = false;
		path.addCommand(new MoveTo(innerRightX, topY));
		path.addCommand(new LineTo(innerRightX, innerBottomY));
		path.addCommand(new LineTo(rightX, innerBottomY));
		path.addCommand(new CloseCommand());
		results.add(path);
		path = new ShapePath();


		path.extrusionOk = false;
		path.fill = ShapePath.FillMode.None;
		path.addCommand(new MoveTo(leftX, topY));
		path.addCommand(new LineTo(innerRightX, topY));
		path.addCommand(new LineTo(rightX, innerBottomY));
		path.addCommand(new LineTo(rightX, bottomY));
		path.addCommand(new LineTo(leftX, bottomY));
		path.addCommand(new CloseCommand());
		// An open polyline with no close, marking the fold lines of the cut corner.
		path.addCommand(new MoveTo(rightX, innerBottomY));
		path.addCommand(new LineTo(innerRightX, innerBottomY));
		path.addCommand(new LineTo(innerRightX, topY));
		results.add(path);
		path = new ShapePath();
		// The frame layer sets neither extrusionOk nor stroke, so both keep their ShapePath
		// defaults.
		path.fill = ShapePath.FillMode.None;
		path.addCommand(new MoveTo(0, 0));
		path.addCommand(new LineTo(x, 0));
		path.addCommand(new LineTo(x, y));
		path.addCommand(new LineTo(0, y));
		path.addCommand(new CloseCommand());
		results.add(path);
		return results;
	}


	/**
	 * With a = min(x, y), the inner figure is 9a/16 wide and 3a/4 tall, centred; the cut is 3a/16
	 * on each side. For x = y = 320: leftX = 70, rightX = 250, topY = 40, innerBottomY = 100.
	 */
	@Override
	public final void onPositionSet() {
		// b and c below repeat this same minimum, so every offset scales with the shorter side.
		// For x = 640, y = 320, a = 320 and the figure spans leftX 230 to rightX 410, while topY
		// and bottomY stay at 40 and 280.
		double a = Math.min(1.0f * this.x, 1.0f * this.y);

		this.topY = 0.0 + this.y/2f - ((a * 3.0 / 8.0));
		this.bottomY = 0.0 + this.y/2f + ((a * 3.0 / 8.0));
		double b = Math.min(1.0f * this.x, 1.0f * this.y);

		this.leftX = 0.0 + this.x/2f - ((b) * 9.0 / 32.0);
		this.rightX = 0.0 + this.x/2f + ((b) * 9.0 / 32.0);
		double c = Math.min(1.0f * this.x, 1.0f * this.y);

		// Both cut points sit 3a/16 in from the corner (rightX, topY); with x = y = 320 that
		// distance is 60, so innerRightX = 190.
		this.innerRightX = 0.0 + this.rightX - ((3 * c / 16f));
		this.innerBottomY = 0.0 + this.topY + ((3 * c / 16f));
	}
}
