/*
 * Draws one closed rounded rectangle: four 90 degree corner arcs of radius min(x, y)/6 joined by
 * straight edges. It starts on the left edge one radius below the top and goes clockwise on
 * screen. onPositionSet precomputes where the right and bottom edges stop, so it must run before
 * toPathData; the radius itself is recomputed inline.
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

/**
 * Rounded rectangle whose corner radius is one sixth of the shorter side, so corners stay circular
 * for non-square bounds.
 */
public class FlowChartAlternateProcessShape extends PathNode {

    private double innerRight;
    private double innerBottom;
    private double insetOffset;
    private double insetRight;
    private double insetBottom;

    @Override
    public final List<ShapePath> toPathData() {
        final List<ShapePath> vertices = new ArrayList<>();

        {
            ShapePath shapePath = new ShapePath();
            // Example: x = 120, y = 60 gives radius 10, so the path starts at (0, 10), the top
            // edge ends at innerRight 110 and the right edge at innerBottom 50.
            shapePath.addCommand(new MoveTo(0.0D, Math.min(x, y) / 6.0D));
            // Angles are in 60000ths of a degree: 10800000 is 180 degrees and 5400000 is a 90
            // degree sweep.
            shapePath.addCommand(new ArcToCommand(Math.min(x, y) / 6.0D, Math.min(x, y) / 6.0D, 10800000.0D, 5400000.0D));
            shapePath.addCommand(new LineTo(innerRight, 0.0D));
            shapePath.addCommand(new ArcToCommand(Math.min(x, y) / 6.0D, Math.min(x, y) / 6.0D, 16200000.0D, 5400000.0D));
            shapePath.addCommand(new LineTo(x, innerBottom));
            shapePath.addCommand(new ArcToCommand(Math.min(x, y) / 6.0D, Math.min(x, y) / 6.0D, 0.0D, 5400000.0D));
            // The bottom edge stops one radius from the left, so the last arc ends at the start
            // point before the close.
            shapePath.addCommand(new LineTo(Math.min(x, y) / 6.0D, y));
            shapePath.addCommand(new ArcToCommand(Math.min(x, y) / 6.0D, Math.min(x, y) / 6.0D, 5400000.0D, 5400000.0D));
            shapePath.addCommand(new CloseCommand());
            vertices.add(shapePath);

        }
        return vertices;
    }

    @Override
    public final void onPositionSet() {
        // innerRight and innerBottom are where the straight edges end before the corner arcs
        // begin.
        innerRight = x + 0.0D - Math.min(x, y) / 6.0D;
        innerBottom = y + 0.0D - Math.min(x, y) / 6.0D;
        // insetOffset is 0.29289 of the radius, which equals one minus cos 45 degrees. The insets
        // are not read by toPathData.
        insetOffset = Math.min(x, y) / 6.0D * 29289.0D / 100000.0D;
        // In the example insetOffset is 2.9289, which puts insetRight at 117.0711 and insetBottom
        // at 57.0711.
        insetRight = x + 0.0D - insetOffset;
        insetBottom = y + 0.0D - insetOffset;

    }
}
