/*
 * Describes a box and a single unfilled callout line as two paths. The constructors only set the
 * four adjustments. onPositionSet copies the size into right and bottom and caches the line's end
 * points, and toPathData draws from those fields. Called before positioning, toPathData gives a
 * zero-size box and a line that is a single point.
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
 * Box shape with one straight line whose ends are set by four adjustments.
 */
public class Callout1Shape extends PathNode {
    /**
     * Box edges, copied from x and y in onPositionSet; zero until then.
     */
    private double right, bottom;
    /**
     * Defaults are in 100000ths; top and bottom scale the height, left and right the width.
     */
    private double topAdjust = 18750;
    private double leftAdjust = -8333;
    private double bottomAdjust = 112500;
    private double rightAdjust = -38333;

    public Callout1Shape() {
    }

    public Callout1Shape(double topAdjust, double leftAdjust, double bottomAdjust, double rightAdjust) {
        // The empty constructor adds nothing beyond the field initialisers, and all four defaults
        // are then replaced.
        this();
        this.topAdjust = topAdjust;
        this.leftAdjust = leftAdjust;
        this.bottomAdjust = bottomAdjust;
        this.rightAdjust = rightAdjust;
    }

    /**
     * Keys adj1..adj4 map to top, left, bottom and right in that order; a missing key keeps its
     * default.
     */
    public Callout1Shape(Map<String, Double> adjustments) {
        this();
        Double v;
        if ((v = adjustments.get("adj1")) != null) {
            // Unboxing happens only for non-null values; a null map throws a NullPointerException
            // at the first get.
            this.topAdjust = v;
        }
        if ((v = adjustments.get("adj2")) != null) {
            this.leftAdjust = v;
        }
        if ((v = adjustments.get("adj3")) != null) {
            this.bottomAdjust = v;
        }
        if ((v = adjustments.get("adj4")) != null) {
            this.rightAdjust = v;
        }
    }

    /**
     * Path 1 fills the box without a stroke; path 2 is an unfilled single line from (leftX, topY)
     * to (rightX, bottomY).
     */
    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> result = new ArrayList<>();

        ShapePath path1 = new ShapePath();
        path1.extrusionOk = false;
        path1.stroke = false;
        // The box spans (0, 0) to (right, bottom), which equals (x, y) after positioning.
        path1.addCommand(new MoveTo(0, 0));
        path1.addCommand(new LineTo(right, 0));
        path1.addCommand(new LineTo(right, bottom));
        path1.addCommand(new LineTo(0, bottom));
        path1.addCommand(new CloseCommand());
        result.add(path1);

        ShapePath path2 = new ShapePath();
        path2.extrusionOk = false;
        path2.fill = ShapePath.FillMode.None;
        path2.addCommand(new MoveTo(leftX, topY));
        path2.addCommand(new LineTo(rightX, bottomY));
        result.add(path2);
        return result;
    }

    private double topY;
    private double leftX;
    private double bottomY;
    private double rightX;

    @Override
    public final void onPositionSet() {
        // The size arrives as the position; this shape reads it as its right and bottom edges.
        right = x;
        bottom = y;
        // Each adjustment scales by 1/100000 of its axis, with no clamp: negatives and values
        // above 100000 place points outside the box, as the defaults do.
        topY = bottom * topAdjust / 100000.0;
        // With right = 1200 and bottom = 600, the defaults give leftX about -100, topY 112.5,
        // bottomY 675 and rightX about -460, so the whole line sits left of the box.
        leftX = right * leftAdjust / 100000.0;
        bottomY = bottom * bottomAdjust / 100000.0;
        rightX = right * rightAdjust / 100000.0;
    }
}
