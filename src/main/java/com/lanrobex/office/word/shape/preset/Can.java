/*
 * Builds a can outline from three paths that all use arcs with the same first two arguments,
 * right/2 and topY. onPositionSet must run before toPathData. It turns the inherited x and y into
 * the right and bottom edges, and turns the clamped adjustment into topY and bottomY. Those fields
 * stay 0 until then. The adjustment is 25000 by default, or comes from a number or from the "adj"
 * map entry.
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

public class Can extends PathNode {
    private double right, bottom;
    /**
     * onPositionSet clamps this setting into 0..maxAdjust before use, so a value out of range is
     * not an error.
     */
    private double adjustment = 25000;

    public Can() {
    }

    public Can(double adjustment) {
        this();
        this.adjustment = adjustment;
    }

    public Can(Map<String, Double> adjustments) {
        this();
        Double v;
        // A missing "adj" key keeps the default 25000, and other keys are ignored.
        if ((v = adjustments.get("adj")) != null) {
            this.adjustment = v;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> result = new ArrayList<>();

        // Filled, unstroked body: it starts at (0, topY), arcs, runs to (right, bottomY), arcs
        // again and closes.
        ShapePath path1 = new ShapePath();
        path1.extrusionOk = false;
        path1.stroke = false;
        path1.addCommand(new MoveTo(0, topY));
        path1.addCommand(new ArcToCommand(right / 2, topY, 10800000, -10800000));
        path1.addCommand(new LineTo(right, bottomY));
        path1.addCommand(new ArcToCommand(right / 2, topY, 0, 10800000));
        path1.addCommand(new CloseCommand());
        result.add(path1);

        // Second closed region, made of two arcs from (0, topY) and filled with FillMode.Lighten,
        // again without stroke.
        ShapePath path2 = new ShapePath();
        path2.extrusionOk = false;
        path2.fill = ShapePath.FillMode.Lighten;
        path2.stroke = false;
        path2.addCommand(new MoveTo(0, topY));
        path2.addCommand(new ArcToCommand(right / 2, topY, 10800000, 10800000));
        path2.addCommand(new ArcToCommand(right / 2, topY, 0, 10800000));
        path2.addCommand(new CloseCommand());
        result.add(path2);

        // The only stroked path (fill None) traces the outline. It has no CloseCommand and ends
        // with a LineTo back to (0, topY).
        ShapePath path3 = new ShapePath();
        path3.extrusionOk = false;
        path3.fill = ShapePath.FillMode.None;
        path3.addCommand(new MoveTo(right, topY));
        path3.addCommand(new ArcToCommand(right / 2, topY, 0, 10800000));
        path3.addCommand(new ArcToCommand(right / 2, topY, 10800000, 10800000));
        path3.addCommand(new LineTo(right, bottomY));
        path3.addCommand(new ArcToCommand(right / 2, topY, 0, 10800000));
        path3.addCommand(new LineTo(0, topY));
        result.add(path3);

        return result;
    }

    private double maxAdjust;
    private double topY;
    private double sideX;
    private double bottomY;

    @Override
    public final void onPositionSet() {
        // The size arrives as the position; this shape reads it as its right and bottom edges.
        right = x;
        bottom = y;
        // Example: a 100 by 200 box gives min 100 and maxAdjust 50000*200/100 = 100000. The
        // default 25000 then yields topY = 25000*100/200000 = 12.5 and bottomY = 187.5.
        maxAdjust = 50000.0 * bottom / Math.min(right, bottom);
        double adj = adjustment < 0 ? 0 : adjustment > maxAdjust ? maxAdjust : adjustment;
        // If either side is 0, min is 0, so topY is 0 whatever the adjustment. A NaN maxAdjust
        // fails both comparisons and leaves adj unclamped, but it is multiplied by 0 anyway.
        topY = adj * Math.min(right, bottom) / 200000.0;

        sideX = topY + topY - 0;
        // The lower arcs' row sits topY above the bottom edge.
        bottomY = bottom + 0 - topY;
    }
}
