/*
 * Computes a rounded-rectangle outline that can detour on one side through an offset point
 * (centerX, centerY), controlled by three adjustments: the point's horizontal and vertical offsets
 * from the box centre, and a corner radius. onPositionSet turns these into absolute coordinates
 * and, for each side, picks either values that make the detour vertex that point or values that
 * leave the side plain or fail its test; everything is cached in fields. toPathData emits one
 * closed path and adds a side's extra vertex only when the matching cached value passes its test.
 * The size must be set and onPositionSet run before toPathData.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WedgeRoundRectCalloutShape extends PathNode {

	/**
	 * The box centre shifted by the adj1 and adj2 offsets; with x = 1200, y = 600 and the
	 * defaults, centerX is about 350 and centerY 675.
	 */
	private double centerY;
	private double centerX;
	/**
	 * x positions of the two marks on the top and bottom edges, taken from twelfths of the width
	 * in onPositionSet.
	 */
	private double leftStartX;
	private double topStartX;

	/**
	 * y positions of the matching marks on the left and right edges, taken from twelfths of the
	 * height.
	 */
	private double leftStartY;
	private double bottomStartY;

	private double leftEndX;
	private double topEndX;
	private double leftEndY;
	private double topEndY;

	private double rightStartX;
	private double rightStartY;
	private double bottomEndY;
	private double bottomStartX;

	private double bottomEndX;

	private double rightEndY;
	/**
	 * Radius shared by all four corner arcs.
	 */
	private double cornerRadius;

	private double arcInset;


	private double bottomInner;

	private double rightInner;


	// Default values
	private double adjust1 = -20833.0;

	/**
	 * Vertical offset of the point in 1/100000 of y; positive values increase centerY.
	 */
	private double adjust2 = 62500.0;

	/**
	 * Corner radius in 1/100000 of the shorter side.
	 */
	private double adjust3 = 16667.0;


	public WedgeRoundRectCalloutShape(double adjust1, double adjust2, double adjust3) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
		this.adjust3 = adjust3;
	}

	public WedgeRoundRectCalloutShape() {
	}

	/**
	 * Values are stored as given; onPositionSet applies no clamping to them.
	 */
	public WedgeRoundRectCalloutShape(Map<String, Double> adjustMap) {
		this();
		Double adj = adjustMap.get("adj1");
		if (adj != null) {
			adjust1 = adj;
		}
		adj = adjustMap.get("adj2");
		if (adj != null) {
			adjust2 = adj;
		}
		adj = adjustMap.get("adj3");
		if (adj != null) {
			adjust3 = adj;
		}
	}


	/**
	 * Builds one closed outline: four 90-degree corner arcs of radius cornerRadius, joined by
	 * straight edges, with optional detour points tested against topEndY, rightStartX, bottomEndX
	 * and leftEndY.
	 */
	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> results = new ArrayList<ShapePath>();
		ShapePath path = new ShapePath();
		// Arc angles are in 60000ths of a degree
		path.addCommand(new MoveTo(0, cornerRadius));
		path.addCommand(new ArcToCommand(cornerRadius, cornerRadius, 180 * 60000, 90 * 60000));
		path.addCommand(new LineTo(leftStartX, 0));
		// The extra vertex is emitted only when topEndY is zero or negative, which onPositionSet
		// can produce only as 0 or centerY.
		if(topEndY <= 0) {
			path.addCommand(new LineTo(leftEndX, topEndY));
		}
		path.addCommand(new LineTo(topStartX, 0));
		path.addCommand(new LineTo(topEndX, 0));
		path.addCommand(new ArcToCommand(cornerRadius, cornerRadius, 270 * 60000, 90 * 60000));
		path.addCommand(new LineTo(x, leftStartY));
		// The right-edge vertex is added only when rightStartX has reached the full width x.
		if(rightStartX >= x) {
			path.addCommand(new LineTo(rightStartX, rightStartY));
		}
		path.addCommand(new LineTo(x, bottomStartY));
		path.addCommand(new LineTo(x, bottomEndY));
		path.addCommand(new ArcToCommand(cornerRadius, cornerRadius, 0, 90 * 60000));
		// The bottom edge is walked right to left, using the top edge's x marks in reverse order.
		path.addCommand(new LineTo(topStartX, y));
		// bottomEndX is compared with the height y, so this check tests a vertical value, not a
		// horizontal one.
		if(bottomEndX >= y) {
			path.addCommand(new LineTo(bottomStartX, bottomEndX));
		}
		path.addCommand(new LineTo(leftStartX, y));
		path.addCommand(new LineTo(cornerRadius, y));
		path.addCommand(new ArcToCommand(cornerRadius, cornerRadius, 90 * 60000, 90 * 60000));
		// The left edge is walked upward, from bottomStartY to leftStartY.
		path.addCommand(new LineTo(0, bottomStartY));
		if(leftEndY <= 0) {
			path.addCommand(new LineTo(leftEndY, rightEndY));
		}
		path.addCommand(new LineTo(0, leftStartY));
		path.addCommand(new CloseCommand());
		results.add(path);
		return results;
	}

	/**
	 * Derives every vertex from x and y; must run after the size changes and before toPathData,
	 * since toPathData reads only these cached fields.
	 */
	@Override
	public final void onPositionSet() {
		// adjust values are in 1/100000 of the side; with x = 1200 and the default -20833, adj1 is
		// about -250.
		double adj1 = this.x * this.adjust1 / 100000f;
		double adj2 = this.y * this.adjust2 / 100000f;
		this.centerX = this.x/2f + adj1 - 0.0;
		this.centerY = this.y/2f + adj2 - 0.0;
		// Scales the horizontal offset into vertical units; divides by x, so a zero width yields
		// NaN or infinity here.
		double a2 = this.y * adj1 / this.x;
		// a is positive when the vertical offset outweighs the horizontal one scaled to the box's
		// proportions, and it picks between the branches below; the defaults on 1200 by 600 give
		// a2 about -125 and a = 375 - 125 = 250.
		double a = 0.0 + Math.abs(adj2) - Math.abs(a2);


		// A zero offset counts as not positive, so it takes the same branch as a negative one.
		boolean dxPositive = adj1 > 0.0;
		boolean dyPositive = adj2 > 0.0;


		// Twelfths of the width: 10/12 and 7/12 when adj1 is positive, otherwise 5/12 and 2/12; x
		// = 1200 gives 1000 and 700, or 500 and 200.
		int cond1 = 10;
		if(!(((adj1 > 0.0)?1L:0L) > 0L)){
			cond1 = 5;
		}

		int cond2 = 7;
		if(!(((adj1 > 0.0)?1L:0L) > 0L)){
			cond2 = 2;
		}
		this.leftStartX = this.x * cond2 / 12f;
		this.topStartX = this.x * cond1 / 12f;

		int cond3 = 10;
		if(!dyPositive){
			cond3 = 5;
		}

		int cond4 = 7;
		if(!dyPositive){
			cond4 = 2;
		}

		// Same twelfths rule on the height, driven by the sign of adj2: with the default positive
		// adj2, a 600-high box gives leftStartY 350 and bottomStartY 500.
		this.leftStartY = this.y * cond4 / 12f;
		this.bottomStartY = this.y * cond3 / 12f;

		double a3 = 0.0;
		double cond5 = a3;
		if(!(((adj1 > 0.0)?1L:0L) > 0L)){
			cond5 = centerX;
		}

		double a4 = 0.0;
		double cond6 = cond5;
		if((((a > 0.0)?1L:0L)) > 0L){
			cond6 = a4;
		}

		// leftEndY is 0 when a is positive; otherwise it is 0 for a positive adj1 and centerX for
		// the rest. The defaults give 0.
		this.leftEndY = cond6;

		double b = this.leftStartX;
		double cond7 = b;
		if(!dyPositive){
			cond7 = this.centerX;
		}
		double b1 = this.leftStartX;
		double cond8 = cond7;
		if(!((a > 0.0))){
			cond8 = b1;
		}
		// leftStartX unless a is positive and adj2 is not, in which case it is centerX.
		this.leftEndX = cond8;


		double d = this.centerX;
		double cond9 = this.x;
		if(dxPositive){
			cond9 = d;
		}
		// x when a is positive; otherwise centerX for a positive adj1, else x.
		this.rightStartX = ((a > 0.0))?this.x:cond9;


		double cond10 = this.centerX;
		if(!dyPositive){
			cond10 = this.leftStartX;
		}
		double cond11 = cond10;
		if(!(a > 0.0)){
			cond11 = this.leftStartX;
		}
		// centerX only when a and adj2 are both positive, otherwise leftStartX; the defaults on
		// 1200 by 600 give 350.
		this.bottomStartX = cond11;


		double cond12 = this.leftStartY;
		if(!dxPositive){
			cond12 = this.centerY;
		}
		double cond13 = cond12;
		if(a > 0.0f){
			cond13 = this.leftStartY;
		}
		this.rightEndY = cond13;


		double b2 = 0;
		double b3 = this.centerY;
		if(!dyPositive){
			b2 = b3;
		}
		double cond14 = b2;
		if(!(a > 0.0)){
			cond14 = 0;
		}
		// centerY only when a is positive and adj2 is not; otherwise 0.
		this.topEndY = cond14;


		double cond15 = centerY;
		if(!dxPositive){
			cond15 = leftStartY;
		}
		double cond16 = cond15;
		if(a > 0.0){
			cond16 = leftStartY;
		}
		// centerY only when a is not positive and adj1 is, otherwise leftStartY.
		this.rightStartY = cond16;


		double b6 = this.centerY;
		double b7 = this.y;
		if(!dyPositive){
			b6 = b7;
		}
		double cond17 = b6;
		if(!(a > 0.0f)){
			cond17 = this.y;
		}
		// centerY when a and adj2 are both positive, otherwise y; the defaults on 1200 by 600 give
		// 675, so toPathData adds the vertex (350, 675) between the bottom-edge marks.
		this.bottomEndX = cond17;


		// Radius is adjust3 / 100000 of the shorter side; the default 16667 on a 600 by 1200 box
		// gives about 100.
		this.cornerRadius = Math.min(1.0f * this.x, 1.0f * this.y) * this.adjust3 / 100000f;

		// End points of the top and right straight edges, one radius short of the far corners,
		// where the next arcs begin.
		this.topEndX = 0.0 + this.x - this.cornerRadius;
		this.bottomEndY = 0.0 + this.y - this.cornerRadius;
		// 29289 / 100000 is about 1 - cos 45 degrees, the distance from a corner to the point
		// where the arc crosses the diagonal.
		this.arcInset = this.cornerRadius * 29289.0 / 100000.0;

		a3 = 0.0 + this.x;
		this.rightInner = a3 - this.arcInset;

		a4 = 0.0 + this.y;
		this.bottomInner = a4 - this.arcInset;
	}

}
