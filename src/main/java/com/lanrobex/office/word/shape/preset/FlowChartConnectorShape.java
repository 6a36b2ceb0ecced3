/*
 * Builds a full ellipse spanning x by y as one closed path of four chained quarter-arc commands.
 * toPathData reads x and y directly each time it is called, so its result does not depend on
 * onPositionSet having run; onPositionSet only fills the private corner fields.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Full ellipse drawn as four 90 degree arcs, starting at the left middle and sweeping clockwise
 * from 180 degrees.
 */
public class FlowChartConnectorShape extends PathNode {
    private double leftX;
    private double topY;
    private double bottomY;
    private double rightX;

    @Override
    public final List<ShapePath> toPathData() {
        final List<ShapePath> vertices = new ArrayList<>();

        {
            ShapePath shapePath = new ShapePath();
            // (0, y/2) is the 180 degree point of an ellipse centred at (x/2, y/2), which is why
            // the first arc starts at 10800000.
            shapePath.addCommand(new MoveTo(0.0D, y / 2.0D));
            // Each arc starts where the previous one ended: 180, 270, 0 and 90 degrees, each
            // sweeping 90 degrees. After four steps the pen is back at (0, y/2), so the close adds
            // no visible segment.
            shapePath.addCommand(new ArcToCommand(x / 2.0D, y / 2.0D, 10800000.0D, 5400000.0D));
            shapePath.addCommand(new ArcToCommand(x / 2.0D, y / 2.0D, 16200000.0D, 5400000.0D));
            shapePath.addCommand(new ArcToCommand(x / 2.0D, y / 2.0D, 0.0D, 5400000.0D));
            shapePath.addCommand(new ArcToCommand(x / 2.0D, y / 2.0D, 5400000.0D, 5400000.0D));
            shapePath.addCommand(new CloseCommand());
            vertices.add(shapePath);

        }
        return vertices;
    }

    @Override
    public final void onPositionSet() {
        // These are the points at 45 degrees on the ellipse. For x = 200 the offset is about 70.7,
        // so leftX is about 29.3 and rightX about 170.7.
        double offsetX = x / 2.0D * Math.cos(Math.toRadians(45.0D));
        double offsetY = y / 2.0D * Math.sin(Math.toRadians(45.0D));
        // The four corner values are computed but not read by toPathData.
        leftX = x / 2.0D + 0.0D - offsetX;
        rightX = offsetX + x / 2.0D - 0.0D;
        topY = y / 2.0D + 0.0D - offsetY;
        bottomY = y / 2.0D + offsetY - 0.0D;
    }


}
