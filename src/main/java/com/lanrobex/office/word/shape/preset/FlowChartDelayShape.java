/*
 * Builds a D-shaped outline sized directly from x and y. It draws a straight top edge from the
 * origin to x/2, then a half ellipse of radii x/2 by y/2 round the right side. A straight bottom
 * edge follows, and the close runs up the left side. toPathData does not depend on onPositionSet.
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
 * The top-left corner is square; the arc forms a half ellipse from the top centre round the right
 * side to the bottom centre.
 */
public class FlowChartDelayShape extends PathNode {
    private double rightX;
    private double topY;
    private double bottomY;

    @Override
    public final List<ShapePath> toPathData() {
        final List<ShapePath> vertices = new ArrayList<>();

        {
            ShapePath shapePath = new ShapePath();
            shapePath.addCommand(new MoveTo(0.0D, 0.0D));
            // The arc starts at (x/2, 0), which is the 270 degree point of an ellipse centred at
            // (x/2, y/2). The 180 degree sweep passes (x, y/2) and ends at (x/2, y).
            shapePath.addCommand(new LineTo(x / 2.0D, 0.0D));
            // Starts at 270 degrees (16200000) and sweeps 180 degrees (10800000) clockwise.
            shapePath.addCommand(new ArcToCommand(x / 2.0D, y / 2.0D, 16200000.0D, 10800000.0D));
            // This runs from the arc's end at (x/2, y) to the bottom-left corner. The close then
            // draws the left edge back to (0, 0).
            shapePath.addCommand(new LineTo(0.0D, y));
            shapePath.addCommand(new CloseCommand());
            vertices.add(shapePath);

        }
        return vertices;
    }

    @Override
    public final void onPositionSet() {
        // The 45 degree points on the ellipse are computed here but not read by toPathData.
        double offsetX = x / 2.0D * Math.cos(Math.toRadians(45.0D));
        double offsetY = y / 2.0D * Math.sin(Math.toRadians(45.0D));
        rightX = offsetX + x / 2.0D - 0.0D;
        topY = y / 2.0D + 0.0D - offsetY;
        bottomY = y / 2.0D + offsetY - 0.0D;

    }
}
