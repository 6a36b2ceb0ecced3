/*
 * Computes a six-point arrow outline pointing right, with a notch on the left. onPositionSet must
 * run before toPathData. It turns the inherited x and y into the box edges and the clamped
 * adjustment into insetX and tipX. toPathData only reads these fields.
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

public class Chevron extends PathNode {
    private double right, bottom;
    /**
     * Clamped into 0..maxAdjust in onPositionSet.
     */
    private double adjustment = 50000;

    public Chevron() {
    }

    public Chevron(double adjustment) {
        this();
        this.adjustment = adjustment;
    }

    public Chevron(Map<String, Double> adjustments) {
        this();
        Double v;
        // A missing "adj" key keeps the default 50000.
        if ((v = adjustments.get("adj")) != null) {
            this.adjustment = v;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> result = new ArrayList<>();

        ShapePath path1 = new ShapePath();
        // For a 200 by 100 box with the default, the points are (0,0), (150,0), (200,50),
        // (150,100), (0,100) and (50,50).
        path1.addCommand(new MoveTo(0, 0));
        path1.addCommand(new LineTo(tipX, 0));
        path1.addCommand(new LineTo(right, bottom / 2));
        path1.addCommand(new LineTo(tipX, bottom));
        path1.addCommand(new LineTo(0, bottom));
        path1.addCommand(new LineTo(insetX, bottom / 2));
        path1.addCommand(new CloseCommand());
        result.add(path1);

        return result;
    }

    private double maxAdjust;
    private double tipX;
    private double midX;
    private double insetX;
    private double flatLeft;
    private double flatRight;

    @Override
    public final void onPositionSet() {
        // The size arrives as the position; this shape reads it as its right and bottom edges.
        right = x;
        bottom = y;
        // maxAdjust lets insetX reach the full width. At 200 by 100 it is 200000, and adj 200000
        // gives insetX 200 and tipX 0.
        maxAdjust = 100000.0 * right / Math.min(right, bottom);
        double adj = adjustment < 0 ? 0 : adjustment > maxAdjust ? maxAdjust : adjustment;
        insetX = adj * Math.min(right, bottom) / 100000.0;
        tipX = right + 0 - insetX;
        midX = (0 + tipX) * 1 / 2;
        // When tipX exceeds insetX, flatLeft and flatRight are insetX and tipX. Otherwise they are
        // 0 and right. At 200 by 100 they are 50 and 150.
        double flat = (0 + tipX) - insetX;
        flatLeft = flat > 0 ? insetX : 0;
        flatRight = flat > 0 ? tipX : 0 + right;
    }
}
