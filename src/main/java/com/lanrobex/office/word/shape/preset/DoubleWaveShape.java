/*
 * Builds a closed band whose top and bottom edges are each a two-period wave made of cubic
 * Béziers. onPositionSet clamps adj1 and adj2 and computes every coordinate the path uses, so it
 * must run before toPathData, which only reads those fields. The single returned path runs the top
 * edge left to right at height amplitude, drops along a straight side, then runs the bottom edge
 * right to left at y minus amplitude and closes.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CubicBezierCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoubleWaveShape extends PathNode {

    // Shape Params
    private double adj1 = 6250d;
    private double adj2 = 0;

    // Render Params

    private double amplitude;
    private double halfY;

    private double x1;
    private double x2;
    private double x3;
    private double x4;
    private double x5;
    private double x6;

    private double x7;
    private double x8;
    private double x9;
    private double rightX0;
    private double rightX1;
    private double leftX0;
    private double minRightX;
    private double maxLeftX;

    private double leftMidX;
    private double midLeftX;
    private double rightX;

    private double absX;
    private double bottomOffsetY;

    private double midX;

    private double topY1;
    private double topY2;
    private double bottomY;
    private double bottomY1;
    private double bottomY2;

    /**
     * Constructor when all adjustment values are provided.
     * 
     * @param adj1
     * @param adj2
     */
    public DoubleWaveShape(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    /**
     * No-argument constructor.
     */
    public DoubleWaveShape() {
        // Do nothing
    }

    /**
     * Constructor when all adjustment values are provided as a map.
     * 
     * @param adjMap
     */
    public DoubleWaveShape(Map<String, Double> adjMap) {
        this();
        Double tag;
        if ((tag = adjMap.get("adj1")) != null) {
            this.adj1 = tag;
        }
        if ((tag = adjMap.get("adj2")) != null) {
            this.adj2 = tag;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> data = new ArrayList<ShapePath>();
        ShapePath p = new ShapePath();
        p.addCommand(new MoveTo(leftX0, amplitude));

        // Each cubic has one control point above and one below the baseline, so it draws one
        // S-shaped period. The two cubics meet at midX.
        p.addCommand(new CubicBezierCommand(x1, topY1, x2, topY2, midX, amplitude));

        p.addCommand(new CubicBezierCommand(x3, topY1, x4, topY2, rightX0, amplitude));

        // The right side is a straight line from rightX0 to rightX1. These differ whenever adj2 is
        // nonzero, so the side slants.
        p.addCommand(new LineTo(rightX1, bottomY));

        // The bottom edge is traced right to left, so x5 and x6 run outward-in as mirrors of x4
        // and x3, with bottomY1 below and bottomY2 above.
        p.addCommand(new CubicBezierCommand(x5, bottomY1, x6, bottomY2, midLeftX, bottomY));

        p.addCommand(new CubicBezierCommand(x7, bottomY1, x8, bottomY2, x9, bottomY));

        p.addCommand(new CloseCommand());

        data.add(p);

        return data;
    }

    @Override
    public final void onPositionSet() {
        // Resolve positions.
        double regulatedAdj1 = adj1 < 0.0d ? 0.0d : (adj1 > 12500.0d ? 12500d
                : adj1);
        double regulatedAdj2 = adj2 < -10000d ? -10000d : (adj2 > 10000d ? 10000d
                : adj2);

        // With the default adj1 of 6250 and y of 100000, amplitude is 6250. YVal, 10/3 of the
        // amplitude, sets how far the control points sit from each baseline.
        amplitude = regulatedAdj1 * y / 100000d;
        double YVal = (amplitude * 10d / 3d);

        topY1 = 0.0d + amplitude - YVal;
        topY2 = amplitude + YVal - 0.0d;
        bottomY = y + 0.0d - amplitude;
        bottomY2 = bottomY + 0.0d - YVal;
        bottomY1 = bottomY + YVal - 0.0d;
        double ADJ2VAL = regulatedAdj2 * x / 100000d;
        // The skew is adj2·x/50000. xA keeps only a negative skew and xB only a positive one, so
        // at most one of them is nonzero.
        double MAXADJ2VAL = regulatedAdj2 * x / 50000d;
        double WR = Math.abs(ADJ2VAL);
        // Negative shift only; zero when the shift is positive
        double xA = MAXADJ2VAL > 0.0d ? 0.0d : MAXADJ2VAL;
        absX = WR;
        leftX0 = 0.0d - xA;
        double xB = MAXADJ2VAL > 0.0d ? 0.0d + MAXADJ2VAL : 0.0d;
        // For example, adj2 5000 and x 100000 give a skew of 10000, so xB is 10000 and the top
        // edge spans 0 to 90000.
        rightX0 = x + 0.0d - xB;

        // rightX0 + xA equals x minus the skew's magnitude, which is each edge's length. Offsets
        // of a sixth and a third of it put the control points at one and two thirds of each
        // cubic's half-edge span.
        x1 = leftX0 + (rightX0 + xA) / 6d - 0.0d;

        x2 = leftX0 + (rightX0 + xA) / 3d - 0.0d;
        midX = (leftX0 + rightX0) / 2d;

        x3 = midX + (rightX0 + xA) / 6d - 0.0d;
        // x4 works out to midX plus a third of the span, matching x2's offset in the first half.
        x4 = (x3 + rightX0) / 2d;
        // The bottom edge shifts the opposite way, spanning xB to x + xA. In the example above
        // that is 10000 to 100000.
        x9 = xB + 0.0d - 0.0d;
        rightX1 = xA + x - 0.0d;

        x8 = x9 + (rightX0 + xA) / 6d - 0.0d;
        x7 = x9 + (rightX0 + xA) / 3d - 0.0d;
        midLeftX = (x9 + rightX1) / 2d;

        x6 = midLeftX + (rightX0 + xA) / 6d - 0.0d;
        x5 = (x6 + rightX1) / 2d;
        rightX = x + 0.0d - WR;
        leftMidX = (x / 2d) + ADJ2VAL - 0.0d;
        maxLeftX = Math.max(leftX0, x9);
        minRightX = Math.min(rightX0, rightX1);
        halfY = regulatedAdj1 * y / 50000d;
        bottomOffsetY = y + 0.0d - halfY;
    }

}
