/*
 * Builds two paths from one corner radius. The first is a closed rounded rectangle that is filled
 * but not stroked. The second is unfilled and holds two open subpaths: the left side with its two
 * corner arcs, and the right side with its two, so the straight top and bottom edges are never
 * outlined. onPositionSet must run before toPathData, because the radius and edges live in fields
 * it sets.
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

public class BracketPairShape extends PathNode {
    private double right, bottom;
    private double adjustment = 16667;

    public BracketPairShape() {
    }

    public BracketPairShape(double adjustment) {
        this();
        this.adjustment = adjustment;
    }

    public BracketPairShape(Map<String, Double> adjustments) {
        this();
        Double v;
        if ((v = adjustments.get("adj")) != null) {
            this.adjustment = v;
        }
    }

    private double radius;

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> result = new ArrayList<>();

        ShapePath path1 = new ShapePath();
        path1.extrusionOk = false;
        path1.stroke = false;
        path1.addCommand(new MoveTo(0, radius));
        // Angles are degrees times 60000: 5400000 is a 90-degree sweep and 10800000 a start at 180
        // degrees.
        path1.addCommand(new ArcToCommand(radius, radius, 10800000.00, 5400000.00));
        path1.addCommand(new LineTo(innerRight, 0));
        path1.addCommand(new ArcToCommand(radius, radius, 16200000.00, 5400000.00));
        path1.addCommand(new LineTo(right, innerBottom));
        path1.addCommand(new ArcToCommand(radius, radius, 0, 5400000.00));
        path1.addCommand(new LineTo(radius, bottom));
        path1.addCommand(new ArcToCommand(radius, radius, 5400000.00, 5400000.00));
        path1.addCommand(new CloseCommand());
        result.add(path1);

        ShapePath path2 = new ShapePath();
        path2.fill = ShapePath.FillMode.None;
        path2.addCommand(new MoveTo(radius, bottom));
        path2.addCommand(new ArcToCommand(radius, radius, 5400000.00, 5400000.00));
        path2.addCommand(new LineTo(0, radius));
        path2.addCommand(new ArcToCommand(radius, radius, 10800000.00, 5400000.00));

        // A new MoveTo starts the right-hand piece as its own subpath, leaving the top edge
        // between the two pieces undrawn.
        path2.addCommand(new MoveTo(innerRight, 0));
        path2.addCommand(new ArcToCommand(radius, radius, 16200000.00, 5400000.00));
        path2.addCommand(new LineTo(right, innerBottom));
        path2.addCommand(new ArcToCommand(radius, radius, 0, 5400000.00));
        result.add(path2);

        return result;
    }

    private double innerInset;
    private double innerLeft;
    private double innerTop;
    private double innerRight;
    private double innerBottom;

    @Override
    public final void onPositionSet() {
        // The size arrives as the position; this shape reads it as its right and bottom edges.
        right = x;
        bottom = y;
        // adjustment is held in [0, 50000]; at 50000 the radius is half the shorter side and the
        // corner arcs meet. A 300 by 200 box with the default 16667 gives radius = 16667 * 200 /
        // 100000 = 33.334.
        double adj = Math.min(Math.max(adjustment, 0), 50000);
        radius = adj * Math.min(right, bottom) / 100000.0;

        innerRight = right + 0 - radius;
        innerBottom = bottom + 0 - radius;
        // offset of the arc's 45 degree point (1 - cos 45)
        innerInset = radius * 29289 / 100000.0;

        innerLeft = right + 0 - innerInset;
        innerTop = bottom + 0 - innerInset;
    }
}
