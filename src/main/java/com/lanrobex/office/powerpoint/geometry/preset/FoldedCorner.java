/*
 * Builds a rectangle-shaped geometry whose bottom-right corner is cut off and shown as a
 * folded-over flap. recompute turns the clamped adjust value and the current width and height into
 * the fold guide fields. getPaths reads those fields, so it must run after recompute. It returns
 * three paths: an unstroked body, an unstroked darkened flap triangle, and an unfilled outline.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FoldedCorner extends Geometry {

	// guides
	private double foldX;

	private double foldY;

	private double cornerX;

	private double cornerY;

	/**
	 * Scaled so 100000 equals the smaller of width and height; recompute clamps it to 0–50000, so
	 * the fold spans at most half that side.
	 */
	private double cornerAdj = 16667;

	public FoldedCorner(double cornerAdj) {
		this();
		this.cornerAdj = cornerAdj;
	}

	public FoldedCorner() {
	}

	/**
	 * Only the "adj" key is read; without it the default of 16667 stays.
	 */
	public FoldedCorner(Map<String, Double> parsedAdjLst) {
		this();
		Double cornerAdj = parsedAdjLst.get("adj");
		if (cornerAdj != null) {
			this.cornerAdj = cornerAdj;
		}
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> result=new ArrayList<Path2>();
		Path2 mainShape = new Path2();
		mainShape.extrusionOk = false;
		mainShape.stroke = false;
		// Top left corner
		mainShape.addCommand(new MoveTo(0, 0));
		// top right corner
		mainShape.addCommand(new LineTo(width, 0d));
		mainShape.addCommand(new LineTo(width, foldY));
		mainShape.addCommand(new LineTo(foldX, height));
		mainShape.addCommand(new LineTo(0d, height));
		mainShape.addCommand(new CloseCommand());
		result.add(mainShape);

		Path2 folded = new Path2();
		folded.extrusionOk = false;
		folded.fill = Path2.FillMode.DarkenLess;
		folded.stroke=false;
		// 1 left corner
		folded.addCommand(new MoveTo(foldX, height));
		// 2 middle corner
		folded.addCommand(new LineTo(cornerX, cornerY));
		// 3 top corner
		folded.addCommand(new LineTo(width, foldY));
		folded.addCommand(new CloseCommand());
		result.add(folded);
		
		// Left unclosed: it traces the flap triangle, then the outer edge back to (width, foldY),
		// so the unstroked body and flap get their edges here.
		Path2 borders = new Path2();
		borders.extrusionOk = false;
		borders.fill = Path2.FillMode.None;
		borders.addCommand(new MoveTo(foldX, height));
		// 2 middle corner
		borders.addCommand(new LineTo(cornerX, cornerY));
		// 3 top corner
		borders.addCommand(new LineTo(width, foldY));
		// 1 left corner
		borders.addCommand(new LineTo(foldX, height));
		borders.addCommand(new LineTo(0d, height));
		// top left corner
		borders.addCommand(new LineTo(0d, 0d));
		borders.addCommand(new LineTo(width, 0d));
		borders.addCommand(new LineTo(width, foldY));
		result.add(borders);

		return result;
	}

	@Override
	public final void recompute() {
		// guides
		double adj1 = cornerAdj;
		if (adj1 < 0) {
			adj1 = 0;
		}
		if (adj1 > 50000) {
			adj1 = 50000;
		}
		// Example with width 200, height 100, adj 16667: dy2 = 16.667 and dx2 = 3.333. That gives
		// foldX = 183.333, foldY = 83.333, cornerX = 186.667 and cornerY = 86.667.
		double dy2 = adj1 * Math.min(width, height) / 100000;
		double dx1 = dy2;
		double dx2 = dx1 / 5;
		foldX = width + 0 - dx1;
		cornerX = foldX + dx2 - 0;
		foldY = height + 0 - dy2;
		cornerY = foldY + dx2 - 0;
	}

	@Override
	public final Rect2 getTextBox() {
		// Height ends at foldY so text stays above the fold; both values are truncated to int.
		return new Rect2(0, 0, (int) width, (int) foldY);
	}
}
