/*
 * Traces a full ellipse that fills the x-by-y box as one closed path. The path starts at the left
 * midpoint (0, y/2) and uses radii x/2 and y/2. onPositionSet separately stores the four
 * coordinates where the 45-degree diagonals through the centre meet the ellipse.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class EllipseShape extends PathNode {
    // Render Params
    private double leftX;
    private double topY;
    private double rightX;
    private double bottomY;

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> data = new ArrayList<ShapePath>();
        ShapePath p = new ShapePath();
        p.addCommand(new MoveTo(0, y / 2d));

        // Four quarter-turn arcs tracing the full ellipse.
        p.addCommand(new ArcToCommand(x / 2, y / 2, 1.08e7, 5.4e6));
        p.addCommand(new ArcToCommand(x / 2, y / 2, 1.62e7, 5.4e6));
        p.addCommand(new ArcToCommand(x / 2, y / 2, 0, 5.4e6));
        p.addCommand(new ArcToCommand(x / 2, y / 2, 5.4e6, 5.4e6));
        p.addCommand(new CloseCommand());


        data.add(p);
        
        return data;
    }

    @Override
    public final void onPositionSet() {
        // XVal and YVal are the offsets from the centre of the points at 45 degrees on the
        // ellipse, each half-axis times about 0.7071. For x = 200 and y = 100 they are about 70.71
        // and 35.36, which gives leftX ≈ 29.29, rightX ≈ 170.71, topY ≈ 14.64 and bottomY ≈ 85.36.
        double XVal = (x / 2d) * Math.cos(Math.toRadians(45));
        double YVal = (y / 2d) * Math.sin(Math.toRadians(45));

        leftX = (x / 2d) + 0.0d - XVal;
        rightX = XVal + (x / 2d) - 0.0d;

        topY = (y / 2d) + 0.0d - YVal;
        bottomY = YVal + (y / 2d) - 0.0d;
    }
}
