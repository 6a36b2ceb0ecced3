/*
 * Builds the outline of a right-pointing arrow callout as one closed path: a rectangle from 0 to
 * rightX joined to an arrow whose point is at (x, y/2). The four adjustments are stored as given
 * and are only clamped in onPositionSet. That method derives every coordinate from the inherited x
 * and y. toPathData then reads those fields, so it must run after onPositionSet, or every derived
 * coordinate is still 0.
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

public class RightArrowCalloutShape extends PathNode {
    /**
     * Adjustments are in 100000ths of a reference length: the shorter side for the first three and
     * x for adjust4. A constructor that does not set a value leaves these defaults in place.
     */
    private double adjust1 = 25000.0;
    private double adjust2 = 25000.0;
    private double adjust3 = 25000.0;
    private double adjust4 = 64977.0;
    private double maxAdjust2;
    private double adjustedMaxX;
    private double maxAdjust3;
    private double maxAdjust4;
    private double pointBaseX;
    private double rightX;
    private double shaftTopY;
    private double shaftBottomY;
    private double halfHeadWidth;
    private double headTopY;
    private double headBottomY;

    /**
     * Values are stored unclamped; out-of-range ones are limited only later, in onPositionSet,
     * each time it runs.
     */
    public RightArrowCalloutShape(double adjust1, double adjust2, double adjust3, double adjust4) {
        this();
        this.adjust1 = adjust1;
        this.adjust2 = adjust2;
        this.adjust3 = adjust3;
        this.adjust4 = adjust4;
    }
    
    public RightArrowCalloutShape() {
        
    }

    /**
     * Each key is read on its own. A missing key or a null value keeps that field's default, and
     * any other keys are ignored.
     */
    public RightArrowCalloutShape(Map<String, Double> adjMap) {
        this();
        Double adj = adjMap.get("adj1");
        if (adj != null) {
            this.adjust1 = adj;
        }
        adj = adjMap.get("adj2");
        if (adj != null) {
            this.adjust2 = adj;
        }
        adj = adjMap.get("adj3");
        if (adj != null) {
            this.adjust3 = adj;
        }
        adj = adjMap.get("adj4");
        if (adj != null) {
            this.adjust4 = adj;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> paths = new ArrayList<ShapePath>();

        ShapePath path1 = new ShapePath();
        // The vertices run from the top-left corner to the point at (x, y/2) and back through the
        // lower half. They are only meaningful once onPositionSet has run for the current x and y.
        path1.addCommand(new MoveTo(0, 0));
        path1.addCommand(new LineTo(rightX, 0));
        path1.addCommand(new LineTo(rightX, shaftBottomY));
        path1.addCommand(new LineTo(pointBaseX, shaftBottomY));
        path1.addCommand(new LineTo(pointBaseX, shaftTopY));
        path1.addCommand(new LineTo(x, y / 2));
        path1.addCommand(new LineTo(pointBaseX, headTopY));
        path1.addCommand(new LineTo(pointBaseX, headBottomY));
        path1.addCommand(new LineTo(rightX, headBottomY));
        path1.addCommand(new LineTo(rightX, y));
        path1.addCommand(new LineTo(0, y));
        path1.addCommand(new CloseCommand());
        paths.add(path1);
        return paths;

    }

    @Override
    public final void onPositionSet() {
        // The bound for adjust2 grows with the height relative to the shorter side: x=200, y=100
        // gives 50000 and x=100, y=200 gives 100000. If the shorter side is 0, the division yields
        // infinity or NaN, and the upper clamp never applies.
        maxAdjust2 = 50000.0 * y / Math.min(x, y);
        double gd3;
        if (adjust2 < 0) {
            gd3 = 0;
        } else if (adjust2 > maxAdjust2) {
            gd3 = maxAdjust2;
        } else {
            gd3 = adjust2;
        }
        double gd4;
        // adjust1 may be at most twice the clamped adjust2, so it can only be clamped after gd3 is
        // known. With gd3=25000 its limit is 50000.
        adjustedMaxX = 2.0 * gd3 / 1.0;

        if (adjust1 < 0) {
            gd4 = 0;
        } else if (adjust1 > adjustedMaxX) {
            gd4 = adjustedMaxX;
        } else {
            gd4 = adjust1;
        }

        // With x=200 and y=100 this bound is 100000*200/100 = 200000.
        maxAdjust3 = 100000.0 * x / Math.min(x, y);
        double gd5;
        if (adjust3 < 0) {
            gd5 = 0;
        } else if (adjust3 > maxAdjust3) {
            gd5 = maxAdjust3;
        } else {
            gd5 = adjust3;
        }

        // This bound uses the clamped gd5, so adjust3 must be clamped first. With x=200, y=100 and
        // gd5=25000 it is 100000 - 100*25000/200 = 87500.
        maxAdjust4 = 100000.0 - Math.min(x, y) * gd5 / x;
        double gd6;
        if (adjust4 < 0) {
            gd6 = 0;
        } else if (adjust4 > maxAdjust4) {
            gd6 = maxAdjust4;
        } else {
            gd6 = adjust4;
        }

        // calculations
        double dy2 = gd3 * Math.min(x, y) / 100000.0;
        // The divisor is 200000, not 100000, so each unit of gd4 counts half as much as one of
        // gd3. With y=100, a shorter side of 100 and both at 25000: dy2=25 and dy1=12.5, giving
        // shaftTopY=25, shaftBottomY=37.5, headBottomY=62.5 and headTopY=75.
        double dy1 = gd4 * Math.min(x, y) / 200000.0;
        shaftTopY = y / 2.0 - dy2;
        shaftBottomY = y / 2.0 - dy1;
        headBottomY = dy1 + y / 2.0;
        headTopY = dy2 + y / 2.0;
        // With x=200, a shorter side of 100 and gd5=25000: dx3=25, so pointBaseX=175.
        double dx3 = Math.min(x, y) * gd5 / 100000.0;
        pointBaseX = x - dx3;
        // rightX scales with x, not the shorter side. With x=200 and the default 64977 it is
        // 129.954.
        rightX = x * gd6 / 100000.0;
        halfHeadWidth = rightX / 2.0;
    }
}
