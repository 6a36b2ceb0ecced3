/*
 * Draws an elliptical arc on the ellipse with radii x/2 and y/2 around (x/2, y/2). onPositionSet
 * clamps the two adjustment angles and derives the start angle, the sweep, the arc's end points
 * and its extents. It must run before toPathData, which only reads those fields. toPathData
 * returns two paths with the same start point and arc: a closed, unstroked wedge back to (x/2,
 * y/2), and the bare arc with fill turned off.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.geometry.ShapePath.FillMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArcShape extends PathNode {

    /**
     * Start angle in 60000ths of a degree. The default 16200000 is 270 degrees, and with the end
     * default of 0 it gives a 90-degree sweep.
     */
    private double adjustment1 = 16200000.0;
    private double adjustment2 = 0;
    private double startAngle;
    private double swingAngle;
    private double startX;
    private double startY;
    private double endX;
    private double endY;
    private double minX;
    private double minY;
    private double maxX;
    private double maxY;
    private double angleLow;
    private double angleHigh;
    private double angleMid;

    public ArcShape() {

    }

    public ArcShape(double adj1, double adj2) {
        this();
        this.adjustment1 = adj1;
        this.adjustment2 = adj2;
    }

    /**
     * Only the "adj1" and "adj2" keys are read. A missing key keeps the field default, so an empty
     * map gives the same shape as the no-argument constructor.
     */
    public ArcShape(Map<String, Double> map) {
        this();
        Double val = map.get("adj1");
        if (val != null) {
            adjustment1 = val;
        }
        val = map.get("adj2");
        if (val != null) {
            adjustment2 = val;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> list = new ArrayList<ShapePath>();
        {
            // Wedge path: it starts at the arc start, follows the arc, runs to (x/2, y/2) and
            // closes, giving a pie slice that carries the fill.
            ShapePath path = new ShapePath();
            path.extrusionOk = false;
            path.stroke = false;
            path.addCommand(new MoveTo(startX, startY));
            path.addCommand(new ArcToCommand(x / 2.0, y / 2.0, startAngle, swingAngle));
            path.addCommand(new LineTo(x / 2.0, y / 2.0));
            path.addCommand(new CloseCommand());
            list.add(path);
        }
        {
            // Outline path: it repeats the same start and arc without the radii, so only the curve
            // itself is drawn.
            ShapePath path = new ShapePath();
            path.fill = FillMode.None;
            path.addCommand(new MoveTo(startX, startY));
            path.addCommand(new ArcToCommand(x / 2.0, y / 2.0, startAngle, swingAngle));
            list.add(path);
        }
        return list;
    }

    @Override
    public final void onPositionSet() {
        // angles are given in 60000ths of a degree
        double st;
        double en;
        // Clamping keeps both angles in [0, 21599999], just under the full turn of 21600000, so
        // the sweep below never exceeds one turn.
        if (adjustment1 < 0) {
            st = 0;
        } else if (adjustment1 > 21599999) {
            st = 21599999;
        } else {
            st = adjustment1;
        }
        if (adjustment2 < 0) {
            en = 0;
        } else if (adjustment2 > 21599999) {
            en = 21599999;
        } else {
            en = adjustment2;
        }
        startAngle = -0 + st;
        // The sweep is end minus start, plus a full turn when that difference is zero or negative.
        // For example, start 16200000 and end 0 give t = -16200000 and a sweep of 5400000; equal
        // angles give a full 21600000 circle.
        double t = -0 + en - startAngle;
        swingAngle = t > 0 ? t : -0 + 21600000 + t;
        {
            // atan2(x/2·sinθ, y/2·cosθ) turns the given angle into the ellipse's parametric angle.
            // The resulting point therefore lies on the ray at θ from (x/2, y/2) even when x and y
            // differ.
            double asin = Math.atan2(x / 2.0 * Math.sin(Math.toRadians(startAngle / 60000)), y / 2.0 * Math.cos(Math.toRadians(startAngle / 60000)));
            startX = -0 + (x / 2.0 * Math.cos(asin) + x / 2.0);
            startY = -0 + (y / 2.0 * Math.sin(asin) + y / 2.0);
        }
        {
            double asin = Math.atan2(x / 2.0 * Math.sin(Math.toRadians(en / 60000)), y / 2.0 * Math.cos(Math.toRadians(en / 60000)));

            endX = -0 + (x / 2.0 * Math.cos(asin) + x / 2.0);
            endY = -0 + (y / 2.0 * Math.sin(asin) + y / 2.0);
        }

        {
            // Each extent tests whether the sweep passes an axis angle, here 0, which lies a full
            // turn minus the start away. If the sweep passes it, the extreme is the ellipse edge
            // x; otherwise it is the larger end point coordinate.
            double t2 = -0 + 21600000 - startAngle;
            double t3 = -0 + swingAngle;
            maxX = (t3 - t2 > 0) ? x : Math.max(startX, endX);
        }
        {
            // 90 degrees is 5400000. If the start is at or past it, the next crossing is one turn
            // later, at 27000000. With start 16200000 and sweep 5400000, t2 is 10800000 and is not
            // reached, so maxY comes from the end points.
            double t2 = -0 + 5400000 - startAngle;
            if (!(t2 > 0)) {
                t2 = -0 + 27000000 - startAngle;
            }

            double t3 = -0 + swingAngle;
            maxY = t3 - t2 > 0 ? y : Math.max(startY, endY);
        }

        {
            // Same test for 180 degrees, at 10800000 or 32400000 after wrapping, which gives the
            // left extent 0.
            double t2 = -0 + 10800000 - startAngle;
            if (!(t2 > 0)) {
                t2 = -0 + 32400000 - startAngle;
            }

            double t3 = -0 + swingAngle;
            minX = t3 - t2 > 0 ? 0 : Math.min(startX, endX);
        }
        {
            // Same test for 270 degrees, at 16200000 or 37800000. A sweep that ends exactly on the
            // crossing (difference 0) does not count, so the end point value is used.
            double t2 = -0 + 16200000 - startAngle;
            if (!(t2 > 0)) {
                t2 = -0 + 37800000 - startAngle;
            }

            double t3 = -0 + swingAngle;
            minY = t3 - t2 > 0 ? 0 : Math.min(startY, endY);
        }

        angleLow = -0 + startAngle - 5400000;
        angleHigh = -0 + 5400000 + en;
        angleMid = (angleLow + angleHigh) / 2;
    }

}
