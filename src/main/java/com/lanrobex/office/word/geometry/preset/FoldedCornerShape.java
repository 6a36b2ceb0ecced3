/*
 * Traces one closed outline in a 21600 square: a fold on the right edge, two inherited computeArc
 * curves and a foot along the bottom. The constructors hold two adjusts, and onPositionSet turns
 * them into the fold column, fold row, a lower row and a bottom x. toPathData reads only those
 * derived fields, so it must run after onPositionSet.
 */
package com.lanrobex.office.word.geometry.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathBuilder;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FoldedCornerShape extends PathBuilder {
	private double firstAdjust = 15126;
	private double secondAdjust = 2912;

	public FoldedCornerShape(){
	}

	public FoldedCornerShape(double firstAdjust, double secondAdjust){
		this();
		this.firstAdjust = firstAdjust;
		this.secondAdjust = secondAdjust;
	}

	public FoldedCornerShape(Map<String, Double> adjustments) {
		this();
		Double tempAdj;
		tempAdj = adjustments.get("adj1");
		if(tempAdj != null) {
			firstAdjust = tempAdj;
		}
		tempAdj = adjustments.get("adj2");
		if(tempAdj != null) {
			secondAdjust = tempAdj;
		}
	}

	private double foldX;
	private double foldY;
	private double baseY;
	private double bottomX;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();

		ShapePath shape = new ShapePath();
		shape.width = 21600;
		shape.height = 21600;
		// The start (21600, 6079) and the fixed 12427 and 12158 coordinates do not depend on any
		// adjust.
		shape.addCommand(new MoveTo(21600, 6079));
		shape.addCommand(new LineTo(foldX, 0));
		shape.addCommand(new LineTo(foldX, foldY));
		shape.addCommand(new LineTo(12427, foldY));
		shape.addCommand(computeArc(true, 12427, foldY, 0, 12158));
		shape.addCommand(new LineTo(0, 21600));
		shape.addCommand(new LineTo(bottomX, 21600));
		shape.addCommand(new LineTo(bottomX, 12158));
		// Differs from the earlier arc call in its leading flag; it runs from the bottom-x column
		// back toward the fold side.
		shape.addCommand(computeArc(false, bottomX, 12158, 12427, baseY));
		shape.addCommand(new LineTo(foldX, baseY));
		shape.addCommand(new LineTo(foldX, 12158));
		shape.addCommand(new CloseCommand());
		paths.add(shape);

		return paths;
	}

	@Override
	protected final void onPositionSet() {
		foldX = firstAdjust;
		foldY = secondAdjust;
		// Trace with the defaults: baseY = 12158 - 2912 = 9246, and bottomX = (9246 - 2912) ×
		// 32768 / 32059 = 6334 × 32768 / 32059 ≈ 6474.08.
		baseY = 12158 - secondAdjust;
		bottomX = (baseY + 0 - secondAdjust) * 32768/32059;
	}
}
