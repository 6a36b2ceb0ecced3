/*
 * Returns a diamond as one closed path on a fixed 2 by 2 grid. toPathData never reads x or y, so
 * every size gets the same four commands. The grid width and height are the only size information
 * the path carries.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Diamond on a 2x2 grid with vertices at the edge midpoints, so it scales to any bounds.
 */
public class FlowChartDecisionShape extends PathNode {

    private double threeQuarterX;
    private double threeQuarterY;

    @Override
    public final List<ShapePath> toPathData() {
        final List<ShapePath> vertices = new ArrayList<>();

        {
            ShapePath shapePath = new ShapePath();
            // The grid size of 2 puts each vertex on a whole number. (0,1), (1,0), (2,1) and (1,2)
            // are the left, top, right and bottom midpoints, visited clockwise.
            shapePath.width = 2.0D;
            shapePath.height = 2.0D;
            shapePath.addCommand(new MoveTo(0.0D, 1.0D));
            shapePath.addCommand(new LineTo(1.0D, 0.0D));
            shapePath.addCommand(new LineTo(2.0D, 1.0D));
            shapePath.addCommand(new LineTo(1.0D, 2.0D));
            shapePath.addCommand(new CloseCommand());

            vertices.add(shapePath);

        }

        return vertices;

    }

    @Override
    public final void onPositionSet() {
        // Three-quarter points are computed but not used when building the path.
        threeQuarterX = x * 3.0D / 4.0D;
        threeQuarterY = y * 3.0D / 4.0D;

    }
}
