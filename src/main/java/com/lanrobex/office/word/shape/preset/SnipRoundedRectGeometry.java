/*
 * Traces one closed outline that starts and ends at (0, y): an ArcTo, four LineTo segments, then a
 * second ArcTo back to (0, y). onPositionSet clamps the adjustments and stores every vertex in
 * fields, so it must run before toPathData, whose coordinates are otherwise 0.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcTo;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 由两段曲线与折线组成的闭合形状。
 */
public class SnipRoundedRectGeometry extends PathNode {



    /**
     * These defaults apply when no value or "adj1"/"adj2" key is given; both are clamped only in
     * onPositionSet.
     */
    private double adjustment1 = 25000.0;
    private double adjustment2 = 16667.0;

    private double maxAdjust2;

    private double xCornerA;
    private double yCornerA;
    private double xCornerB;
    private double yCornerB;

    private double xTopStart;
    private double yTopStart;
    private double xTopEnd;
    private double yLeftTop;
    private double xLeftTop;

    private double xRightTop;
    private double yRightTop;
    private double yRightStart;

	public SnipRoundedRectGeometry(double adjustment1, double adjustment2) {
		this();
		this.adjustment1 = adjustment1;
		this.adjustment2 = adjustment2;
	}


	public SnipRoundedRectGeometry() {

	}

	public SnipRoundedRectGeometry(Map<String, Double> params) {
		this();
		Double adj1 = params.get("adj1");
		if (adj1 != null)
			adjustment1 = adj1;
		Double adj2 = params.get("adj2");
		if (adj2 != null)
			adjustment2 = adj2;
	}


	@Override
	public final List<ShapePath> toPathData() {

		List<ShapePath> result = new ArrayList<ShapePath>();
		ShapePath path = new ShapePath();
		    {
	            path.addCommand(new MoveTo(0, y));
	            path.addCommand(new ArcTo(xCornerA,yCornerA,xTopStart, yTopStart));
	            path.addCommand(new LineTo(xTopEnd, 0));
	            path.addCommand(new LineTo(x,yRightStart));
	            path.addCommand(new LineTo(xRightTop,yRightTop));
	            path.addCommand(new LineTo(xLeftTop, yLeftTop));
	            path.addCommand(new ArcTo(xCornerB,yCornerB,0,y));//origin

	            path.addCommand(new CloseCommand());

		    }

		result.add(path);
		return result;
	}



	@Override
	public final void onPositionSet() {
		double cadj1 = adjustment1 < 1.0 ?1.0
                : adjustment1 > 75000.0 ? 75000.0
                : adjustment1;
		// The cap is 70000 when x is the shorter side and 70000*x/y otherwise, so dx1 =
		// cadj2*min(x, y)/100000 never exceeds 0.7x.
		maxAdjust2= 70000.0 * x / Math.min(x, y);	
		double cadj2 = adjustment2 < 0.0 ? 0.0 : adjustment2 > maxAdjust2 ? maxAdjust2
	                : adjustment2;
		// Example with x = 200, y = 100 and the defaults: the cap of 140000 leaves adj2 at 16667,
		// so dy1 = 25, dx1 ≈ 16.67, xTopStart ≈ 183.33, yTopStart = 12.5, yLeftTop = 37.5,
		// yRightTop = 50 and yRightStart = 20.
		double	dy1 = cadj1 * y  / 100000.0;
	    double	dx1 = cadj2 * Math.min(x, y) / 100000.0;

	    
        xTopStart = x + (0.0) - dx1;
        yTopStart = (0.0) + Math.min(x, y) / 8.0
        - (0.0);
        // The same tangent of 180/28 degrees (about 0.1127) sets both slanted offsets: dp over a
        // rise of min(x, y)/8, and dp2 over a rise of dy1.
        double dp =Math.min(x, y) / 8.0 * Math.tan(Math.toRadians(180.0/28.0)) - (0.0);
        xTopEnd = xTopStart + (0.0) - dp;
        double dp2 = Math.tan(Math.toRadians(180.0/28.0)) * dy1 ;
        yLeftTop =dy1 + yTopStart - (0.0);
        xLeftTop =  xTopStart + dp2 -(0.0);
        xRightTop = xLeftTop + dp;
        yRightTop = yLeftTop + Math.min(x, y) / 8.0 - (0.0);
        yRightStart = (yRightTop + 0.0 - (0.0)) * 1.0 / 2.0 + 0.0
        - y * 1.0 / 20.0;

        xCornerA = x / 6.0;
        yCornerA = y / 6.0 + y / 6.0 * 1.0 / 1.0
        - (0.0);
        xCornerB = x / 4.0;
        yCornerB = yLeftTop+ y / 6.0 * 1.0 / 2.0
        - (0.0);

	}

}
