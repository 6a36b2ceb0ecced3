/*
 * Traces an ellipse filling the box with four quarter arcs, then a fifth arc from the right point
 * whose sweep depends on the box's aspect ratio, and closes with a tail to the bottom-right
 * corner. recompute() derives both the text box corners and that sweep, and getPaths() reads angle
 * and bottom, so recompute() must run before either getter after a size change.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

/**
 * Full ellipse drawn as four quarter arcs, then a partial arc whose sweep follows the diagonal of
 * the bounding box.
 */
public class FlowChartMagneticTapeGeometry extends Geometry {
    /**
     * Sweep of the fifth arc in 60000ths of a degree, written only by recompute().
     */
    private double angle;

    private double left;
    private double right;
    private double top;
    private double bottom;

    @Override
    public final void recompute() {
        // Offsets of the point at 45 degrees on the inscribed ellipse, e.g. width 200 gives dx
        // about 70.7.
        double dx = width / 2 * Math.cos(Math.toRadians(45));
        double dy = height / 2 * Math.sin(Math.toRadians(45));

        // Width 200 gives left 100 - 70.7 = 29.3 and right 170.7.
        left = width / 2 + 0 - dx;
        right = width / 2 + dx - 0;
        top = height / 2 + 0 - dy;
        bottom = height / 2 + dy - 0;

        // Diagonal angle converted to 60000ths of a degree; a square box gives 45 degrees, i.e.
        // 2700000.
        angle = (60000f * Math.toDegrees(Math.atan2(height, width)));
    }

    @Override
    public final Rect2 getTextBox() {
        return new Rect2((int) left, (int) top, (int) right, (int) bottom);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> paths = new ArrayList<Path2>();

        // No grid size is set, so the commands use shape coordinates taken from width and height.
        Path2 path = new Path2();
        // Starts at bottom centre, which is the 90 degree point where the first arc begins.
        path.addCommand(new MoveTo(width / 2, height));
        path.addCommand(new ArcToCommand(width / 2, height / 2, 5400000, 5400000));
        path.addCommand(new ArcToCommand(width / 2, height / 2, 10800000, 5400000));
        path.addCommand(new ArcToCommand(width / 2, height / 2, 16200000, 5400000));
        path.addCommand(new ArcToCommand(width / 2, height / 2, 0, angle));
        // For a square box the fifth arc ends at (right, bottom), so this line runs level to the
        // right edge.
        path.addCommand(new LineTo(width, bottom));
        // Drops to the corner; closing returns along the bottom to the start at bottom centre.
        path.addCommand(new LineTo(width, height));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }
}
