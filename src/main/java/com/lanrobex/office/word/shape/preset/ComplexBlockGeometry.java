/*
 * Turns one adjustment value and the box size x, y into the outline of a burst: eight triangles
 * around the box edges and corners plus one closed arc, all in a single ShapePath. onPositionSet
 * clamps the adjustment and stores every derived coordinate in fields, and toPathData only reads
 * them. So onPositionSet must run after x and y change and before toPathData, or every vertex
 * except the edge midpoints stays at 0. Positions are fractions out of 100000 of x or y.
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

/**
 * 圆形周围环绕八个三角形。
 */
public class ComplexBlockGeometry extends PathNode {

	/* adj - adjustment value
	 * range = 12500, 46875
     * default = 25000
     */
    private double adjustment = 25000.0;

    private double xMidLeft;
    private double xMidRight;

    private double xLeftBottom;
    private double xLeftOuter;
    private double xRightOuter;
    private double xInnerRight;
    private double xRightInner;
    private double xInnerMid;
    private double xMidInnerLeft;
    private double xOffset;

    private double xRightStart;
    private double xRightEnd;

    private double yTopLeft;
    private double yLeftTop;

    /**
     * Each is (50000 - adj)/100000 of x or y: a quarter of the width and height at the default
     * 25000, and 3125/100000 at the upper clamp 46875.
     */
    private double arcWidth;
    private double arcHeight;

    private double yRightTop;
    private double yInnerHigh;
    private double yInnerLow;
    private double yInnerBottom;
    private double yBottomRight;
    private double yArcLow;
    private double yOuterBottom;
    private double yInnerTop;

    private double yMidTop;
    private double yMidBottom;
    private double yLeftBottom;

	public ComplexBlockGeometry(double adjustment) {
		this();
		this.adjustment = adjustment;
	}


	public ComplexBlockGeometry() {
	}

	/**
	 * Only the "adj" key is read; a missing key keeps 25000, and the value is not clamped until
	 * onPositionSet runs.
	 */
	public ComplexBlockGeometry(Map<String, Double> params) {
		this();
		Double adj = params.get("adj");
		if (adj != null)
			adjustment = adj;
	}


	/**
	 * The subpaths come in this order: triangles on the right, top-right, top, top-left, left,
	 * bottom-left, bottom and bottom-right, then the arc. Each triangle is a MoveTo to its tip and
	 * two LineTo base corners.
	 */
	@Override
    public final List<ShapePath> toPathData() {

        List<ShapePath> result = new ArrayList<ShapePath>();
        ShapePath path = new ShapePath();
        {

            // The base lies on x = xLeftOuter = x - xInnerRight, between yInnerTop and
            // yInnerBottom, which are symmetric about y/2.
            path.addCommand(new MoveTo(x, y / 2.0));
            path.addCommand(new LineTo(xLeftOuter,  yInnerTop));

            path.addCommand(new LineTo(xLeftOuter, yInnerBottom));
            path.addCommand(new CloseCommand());

            path.addCommand(new MoveTo(xMidLeft, yMidTop));
            path.addCommand(new LineTo(xMidInnerLeft, yInnerLow));
            path.addCommand(new LineTo(xInnerMid, yInnerHigh));
            path.addCommand(new CloseCommand());

            path.addCommand(new MoveTo(x / 2.0, 0.0));
            path.addCommand(new LineTo(xRightStart, yRightTop));
            path.addCommand(new LineTo(xRightEnd, yRightTop));
            path.addCommand(new CloseCommand());

            path.addCommand(new MoveTo(xMidRight, yMidTop));
            path.addCommand(new LineTo(xRightInner, yInnerHigh));
            path.addCommand(new LineTo(xRightOuter, yInnerLow));
            path.addCommand(new CloseCommand());

            path.addCommand(new MoveTo(0.0, y / 2.0));
            path.addCommand(new LineTo(xInnerRight, yInnerBottom));
            path.addCommand(new LineTo(xInnerRight, yInnerTop));
            path.addCommand(new CloseCommand());

            path.addCommand(new MoveTo(xMidRight, yMidBottom));
            path.addCommand(new LineTo(xRightOuter, yOuterBottom));
            path.addCommand(new LineTo(xRightInner, yArcLow));
            path.addCommand(new CloseCommand());

            path.addCommand(new MoveTo(x / 2.0, y));
            path.addCommand(new LineTo(xRightEnd, yBottomRight));
            path.addCommand(new LineTo(xRightStart, yBottomRight));
            path.addCommand(new CloseCommand());

            path.addCommand(new MoveTo(xMidLeft, yMidBottom));
            path.addCommand(new LineTo(xInnerMid, yArcLow));
            path.addCommand(new LineTo(xMidInnerLeft, yOuterBottom));
            path.addCommand(new CloseCommand());

            // xOffset = adj*x/100000 equals x/2 - arcWidth, so the arc starts arcWidth to the left
            // of the horizontal centre, at mid-height.
            path.addCommand(new MoveTo(xOffset, y / 2.0));
            path.addCommand(new ArcToCommand(arcWidth, arcHeight, 1.08E07, 2.16E07));
            path.addCommand(new CloseCommand());
        }

        result.add(path);
        return result;
    }

    @Override
    public final void onPositionSet() {

       // For example, 5000 becomes 12500 and 60000 becomes 46875; the adjustment field itself is
       // not changed.
       double adj = 0.0;
        if (adjustment < 12500 )
            adj = 12500;
        else if (adjustment > 46875)
            adj = 46875;
        else
            adj = adjustment;

        double x12AFromTop = 3662;
        double x13AFromBottom = 3662;
        // At the default 25000, (50000 - adj)/32768 is about 0.763, which gives x9M ≈ 20177, x10M
        // ≈ 30324 and x13M ≈ 42824. Each *_s value is 100000 minus its partner and places the
        // mirrored vertex.
        double xi = 50000.0 + 23170 * (50000.0 - adj) / 32768.0;
        double xj = 50000.0 - 23170 * (50000.0 - adj) / 32768.0;
        double x9M = (50000.0 - 30274 * (50000.0 - adj)/ 32768.0) * 3.0 / 4.0;
        double x10M = (50000.0 - 12540 * (50000.0 - adj)/ 32768.0) * 3.0 / 4.0;
        double x11M = x9M + x12AFromTop;
        double x12M = x10M + x13AFromBottom;
        double x13M = x10M + 12500 ;
        double x9M_s = 100000.0 - x9M;
        double x11M_s = 100000.0 - x11M;
        double x12M_s = 100000.0 - x12M;
        double x13M_s = 100000.0 - x13M;

        // The four diagonal tips ignore adj; 3163 + 18436 = 21599, so they sit almost symmetric
        // about the centre.
        xMidLeft = x * 18436.0 / 21600.0;
        yMidTop = y * 3163.0 / 21600.0;
        xMidRight = x * 3163.0 / 21600.0;
        yMidBottom = y * 18436 /21600.0;
        xLeftBottom = x * xi / 100000.0;
        yLeftBottom = x * xj / 100000.0;
        xInnerRight = x * x9M / 100000.0;
        xRightOuter = x * x11M / 100000.0;
        xRightInner = x * x12M / 100000.0;
        xRightEnd = x * x13M / 100000.0;
        xLeftOuter = x * x9M_s / 100000.0;
        xMidInnerLeft = x * x11M_s / 100000.0;
        xInnerMid = x * x12M_s / 100000.0;
        xRightStart = x * x13M_s / 100000.0;
        xOffset = adj * x/ 100000.0;
        arcWidth = x * (50000.0 - adj) /100000.0;
        arcHeight = y * (50000.0 - adj) / 100000.0;
        yTopLeft=y* xi /100000.0;
        yLeftTop=y* xj /100000.0;
        yRightTop = y * x9M / 100000.0;
        yInnerHigh = y * x11M / 100000.0;
        yInnerLow = y * x12M / 100000.0;
        yInnerBottom = y * x13M / 100000.0;
        yBottomRight = y * x9M_s /100000.0;
        yArcLow = y * x11M_s /100000.0;
        yOuterBottom = y * x12M_s /100000.0;
        yInnerTop = y * x13M_s /100000.0;
    }

}
