/*
 * Draws one closed polygon with nine vertices in a 21600 square from three adjusts. The outline
 * starts at a point on the top edge, runs through a step at height topY and a notch at innerX down
 * to bottomY, then follows the left and bottom edges, rises at rightX and goes out to the right
 * edge. onPositionSet computes every vertex coordinate from the adjusts, and toPathData only reads
 * them, so it must run after onPositionSet.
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

public class StepCornerShape extends PathBuilder {
	private double firstAdjust = 9257;
	private double secondAdjust = 18514;
	private double thirdAdjust = 7200;

	public StepCornerShape(){
	}

	public StepCornerShape(double firstAdjust, double secondAdjust, double thirdAdjust){
		this();
		this.firstAdjust = firstAdjust;
		this.secondAdjust = secondAdjust;
		this.thirdAdjust = thirdAdjust;
	}

	/**
	 * adj1 to adj3 override defaults when present and non-null. A null map throws
	 * NullPointerException.
	 */
	public StepCornerShape(Map<String, Double> adjustments) {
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
		tempAdj = adjustments.get("adj3");
		if(tempAdj != null) {
			thirdAdjust = tempAdj;
		}
	}

	private double leftX;
	private double rightX;
	private double topY;
	private double midX;
	private double innerX;
	private double bottomY;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();

		ShapePath shape = new ShapePath();
		shape.width = 21600;
		shape.height = 21600;
		shape.addCommand(new MoveTo(midX, 0));
		shape.addCommand(new LineTo(leftX, topY));
		shape.addCommand(new LineTo(innerX, topY));
		shape.addCommand(new LineTo(innerX, bottomY));
		shape.addCommand(new LineTo(0, bottomY));
		shape.addCommand(new LineTo(0, 21600));
		shape.addCommand(new LineTo(rightX, 21600));
		shape.addCommand(new LineTo(rightX, topY));
		shape.addCommand(new LineTo(21600, topY));
		shape.addCommand(new CloseCommand());
		paths.add(shape);

		return paths;
	}

	@Override
	protected final void onPositionSet() {
		leftX = firstAdjust;
		rightX = secondAdjust;
		topY = thirdAdjust;
		// With the defaults, midX = 9257 / 2 + 10800 = 15428.5, halfway between leftX/2 and the
		// box center offset.
		midX = firstAdjust*1/2 + 10800 - 0;
		// With the defaults, innerX = 9257 + 21600 - 18514 = 12343.
		innerX = firstAdjust + 21600 - secondAdjust;
		// Scales innerX by 21600 / rightX: 12343 × 21600 / 18514 ≈ 14400.39. A rightX of 0 yields
		// infinity or NaN in double arithmetic.
		bottomY = innerX * 21600 / rightX;
	}
}
