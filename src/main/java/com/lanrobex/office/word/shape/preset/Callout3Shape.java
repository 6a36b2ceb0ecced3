/*
 * Describes a box with an open three-segment callout line as two paths. The eight adjustments come
 * from the field defaults, the eight-argument constructor or a map. onPositionSet copies x and y
 * into right and bottom and scales each pair into one point. toPathData reads those cached fields,
 * so it must be called after positioning or every coordinate is zero.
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

/**
 * Box shape with a bent line of four points, each given by a pair of adjustments.
 */
public class Callout3Shape extends PathNode {
    /**
     * Set only by onPositionSet, as the box's width and height.
     */
    private double right, bottom;
    /**
     * Defaults are in 100000ths; odd adjustments scale bottom and even ones scale right, and
     * adjust5 = 100000 puts the third point exactly on the bottom edge.
     */
    private double adjust1 = 18750;
    private double adjust2 = -8333;
    private double adjust3 = 18750;
    private double adjust4 = -16667;
    private double adjust5 = 100000;
    private double adjust6 = -16667;
    private double adjust7 = 112963;
    private double adjust8 = -8333;

    public Callout3Shape() {
    }

    public Callout3Shape(double adjust1, double adjust2, double adjust3, double adjust4, double adjust5, double adjust6, double adjust7, double adjust8) {
        // The empty constructor adds nothing, and every default is overwritten below.
        this();
        this.adjust1 = adjust1;
        this.adjust2 = adjust2;
        this.adjust3 = adjust3;
        this.adjust4 = adjust4;
        this.adjust5 = adjust5;
        this.adjust6 = adjust6;
        this.adjust7 = adjust7;
        this.adjust8 = adjust8;
    }

    /**
     * Keys adj1..adj8 are read one by one; each missing key keeps its default.
     */
    public Callout3Shape(Map<String, Double> adjustments) {
        this();
        Double v;
        // A null map throws a NullPointerException at this first get; keys mapped to null are
        // skipped like absent ones.
        if ((v = adjustments.get("adj1")) != null) {
            this.adjust1 = v;
        }
        if ((v = adjustments.get("adj2")) != null) {
            this.adjust2 = v;
        }
        if ((v = adjustments.get("adj3")) != null) {
            this.adjust3 = v;
        }
        if ((v = adjustments.get("adj4")) != null) {
            this.adjust4 = v;
        }
        if ((v = adjustments.get("adj5")) != null) {
            this.adjust5 = v;
        }
        if ((v = adjustments.get("adj6")) != null) {
            this.adjust6 = v;
        }
        if ((v = adjustments.get("adj7")) != null) {
            this.adjust7 = v;
        }
        if ((v = adjustments.get("adj8")) != null) {
            this.adjust8 = v;
        }
    }

    /**
     * Path 1 fills the box without a stroke; path 2 is an unfilled three-segment polyline through
     * four points.
     */
    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> result = new ArrayList<>();

        ShapePath path1 = new ShapePath();
        path1.extrusionOk = false;
        path1.stroke = false;
        // A closed rectangle from the origin to (right, bottom), filled but with stroke switched
        // off.
        path1.addCommand(new MoveTo(0, 0));
        path1.addCommand(new LineTo(right, 0));
        path1.addCommand(new LineTo(right, bottom));
        path1.addCommand(new LineTo(0, bottom));
        path1.addCommand(new CloseCommand());
        result.add(path1);

        ShapePath path2 = new ShapePath();
        path2.extrusionOk = false;
        path2.fill = ShapePath.FillMode.None;
        // The polyline is open: no CloseCommand, so the last point is not joined back to the
        // first.
        path2.addCommand(new MoveTo(x1, y1));
        path2.addCommand(new LineTo(x2, y2));
        path2.addCommand(new LineTo(x3, y3));
        path2.addCommand(new LineTo(x4, y4));
        result.add(path2);

        return result;
    }

    /**
     * Line points cached by onPositionSet, in y, x order to match the adjustment pairs.
     */
    private double y1;
    private double x1;
    private double y2;
    private double x2;
    private double y3;
    private double x3;
    private double y4;
    private double x4;

    @Override
    public final void onPositionSet() {
        // The size arrives as the position; this shape reads it as its right and bottom edges.
        right = x;
        bottom = y;
        // Each pair (adjust 2k-1, adjust 2k) gives y then x of one point in 1/100000 of bottom and
        // right; nothing is clamped, so with right 300 and adjust2 -8333, x1 is about -25.
        y1 = bottom * adjust1 / 100000.0;
        x1 = right * adjust2 / 100000.0;
        y2 = bottom * adjust3 / 100000.0;
        x2 = right * adjust4 / 100000.0;
        // With bottom = 400, y3 is 400, on the bottom edge, and y4 is about 451.9, below it; with
        // right = 300, x2 and x3 are about -50 and x4 about -25.
        y3 = bottom * adjust5 / 100000.0;
        x3 = right * adjust6 / 100000.0;
        y4 = bottom * adjust7 / 100000.0;
        x4 = right * adjust8 / 100000.0;
    }
}
