/*
 * Describes a document outline as one closed path on a fixed 21600 by 21600 grid. The top and
 * right edges are straight, one cubic curve forms the bottom, and the close draws the left edge.
 * toPathData does not read x or y, so the path is the same for every size.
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

/**
 * Square-topped shape with a wavy bottom, defined on a 21600 grid. The right side drops to 17322
 * and the left to 20172.
 */
public class FlowChartDocumentShape extends PathNode {
    private double lowerY;
    private double upperY;

    @Override
    public final List<ShapePath> toPathData() {
        final List<ShapePath> vertices = new ArrayList<>();

        {
            ShapePath shapePath = new ShapePath();
            shapePath.width = 21600.0D;
            shapePath.height = 21600.0D;
            shapePath.addCommand(new MoveTo(0.0D, 0.0D));
            shapePath.addCommand(new LineTo(21600.0D, 0.0D));
            // The right edge stops at 17322 rather than 21600. This puts the bottom-right corner
            // above the foot of the grid, and the bottom curve starts from there.
            shapePath.addCommand(new LineTo(21600.0D, 17322.0D));
            // The second control point at 23922 lies outside the 21600 grid, which pulls the curve
            // down before it returns to the left edge.
            shapePath.addCommand(new CubicBezierCommand(10800.0D, 17322.0D, 10800.0D, 23922.0D, 0.0D, 20172.0D));
            // Closing from (0, 20172) back to (0, 0) draws the left edge, so no separate LineTo is
            // needed.
            shapePath.addCommand(new CloseCommand());
            vertices.add(shapePath);
        }
        return vertices;
    }

    @Override
    public final void onPositionSet() {
        // These scale the grid heights to the shape height but are not read by toPathData.
        upperY = y * 17322.0D / 21600.0D;
        lowerY = y * 20172.0D / 21600.0D;
    }


}
