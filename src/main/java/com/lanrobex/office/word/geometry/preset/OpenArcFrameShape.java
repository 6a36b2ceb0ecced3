/*
 * Creates two paths in a 21600 by 21600 space from four adjusts. One is an unfilled straight
 * segment between the adjust points. The other is a closed outline through (0, 0), (21600, 0), a
 * command from the inherited newPoint, and (0, 21600), with its stroke turned off. The
 * constructors store the adjusts, onPositionSet copies them into the segment fields, and
 * toPathData reads those fields. Calling toPathData before onPositionSet leaves the segment
 * collapsed at (0, 0).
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

public class OpenArcFrameShape extends PathBuilder {
	/**
	 * The default segment is the vertical line x = -1800 from y = 24300, below the box, up to y =
	 * 4050.
	 */
	private double firstAdjust = -1800;
	private double secondAdjust = 24300;
	private double thirdAdjust = -1800;
	private double fourthAdjust = 4050;

	public OpenArcFrameShape(){
	}

	public OpenArcFrameShape(double firstAdjust, double secondAdjust, double thirdAdjust, double fourthAdjust){
		this();
		this.firstAdjust = firstAdjust;
		this.secondAdjust = secondAdjust;
		this.thirdAdjust = thirdAdjust;
		this.fourthAdjust = fourthAdjust;
	}

	/**
	 * Each of adj1 to adj4 overrides its default only when the map holds a non-null value. A null
	 * map throws NullPointerException.
	 */
	public OpenArcFrameShape(Map<String, Double> adjustments) {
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
		tempAdj = adjustments.get("adj4");
		if(tempAdj != null) {
			fourthAdjust = tempAdj;
		}
	}

	private double startX;
	private double startY;
	private double endX;
	private double endY;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<ShapePath>();

		ShapePath openPart = new ShapePath();
		openPart.width = 21600;
		openPart.height = 21600;
		openPart.addCommand(new MoveTo(startX, startY));
		openPart.addCommand(new LineTo(endX, endY));
		// This path is only a line, so it gets no fill.
		openPart.fill = ShapePath.FillMode.None;
		paths.add(openPart);

		ShapePath closedPart = new ShapePath();
		closedPart.width = 21600;
		closedPart.height = 21600;
		closedPart.addCommand(new MoveTo(0, 0));
		closedPart.addCommand(new LineTo(21600, 0));
		closedPart.addCommand(newPoint(21600, 0, 0, 21600));
		closedPart.addCommand(new LineTo(0, 21600));
		// The outline is not stroked, so any visible line comes from the segment path alone.
		closedPart.stroke = false;
		closedPart.addCommand(new CloseCommand());
		paths.add(closedPart);

		return paths;
	}

	@Override
	protected final void onPositionSet() {
		// Endpoints equal the stored adjusts, with no range checks.
		startX = firstAdjust;
		startY = secondAdjust;
		endX = thirdAdjust;
		endY = fourthAdjust;
	}
}
