/*
 * Builds a chord, the part of the ellipse filling the x by y box that is cut off by a straight
 * line between two points on its rim. The start and end angles come from constructor arguments,
 * from the map's "adj1" and "adj2" entries, or from the defaults. onPositionSet clamps the angles
 * and derives the sweep and the start point. toPathData reads those fields to emit a move, one
 * elliptical arc, and a close whose straight segment is the chord, so it gives a path of zeros if
 * run first.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChordShape extends PathNode {
    private double right, bottom;
    // Angles are in 60000ths of a degree.
    private double startAngle = 2700000;
    /**
     * The defaults are 45 and 270 degrees: 2700000 / 60000 = 45 and 16200000 / 60000 = 270.
     */
    private double endAngle = 16200000;

    public ChordShape() {
    }

    public ChordShape(double startAngle, double endAngle) {
        this();
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }

    public ChordShape(Map<String, Double> adjustments) {
        this();
        Double v;
        // A missing key keeps the default for that end of the arc.
        if ((v = adjustments.get("adj1")) != null) {
            this.startAngle = v;
        }
        if ((v = adjustments.get("adj2")) != null) {
            this.endAngle = v;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> result = new ArrayList<>();

        ShapePath path1 = new ShapePath();
        path1.addCommand(new MoveTo(x1, y1));
        path1.addCommand(new ArcToCommand(right / 2, bottom / 2, startAdj, sweepAngle));
        path1.addCommand(new CloseCommand());
        result.add(path1);

        return result;
    }

    private double startAdj;
    private double endAdj;
    private double sweepAngle;

    private double centerX;
    private double centerY;

    private double x1, y1;
    private double x2, y2;
    private double midX;

    private double leftX;
    private double topX;
    private double rightX;
    private double bottomX;

    @Override
    public final void onPositionSet() {
        // The size arrives as the position; this shape reads it as its right and bottom edges.
        right = x;
        bottom = y;
        // Both angles are clamped to 0 through 21599999, just under a full turn.
        startAdj = startAngle < 0 ? 0 : startAngle > 21599999 ? 21599999 : startAngle;
        endAdj = endAngle < 0 ? 0 : endAngle > 21599999 ? 21599999 : endAngle;
        double sweep = (0 + endAdj) - startAdj;
        // A non-positive difference wraps by a full turn. Start 16200000 and end 2700000 give
        // -13500000, so the sweep is 8100000 (135°). Equal angles give 21600000, a whole ellipse.
        sweepAngle = sweep > 0 ? sweep : 21600000 + sweep - 0;

        double adj1a = ((right) / 2.0) * Math.sin(Math.toRadians(startAdj / 60000.0));
        double adj1b = ((bottom) / 2.0) * Math.cos(Math.toRadians(startAdj / 60000.0));
        // The angle is taken as the direction of a ray from the centre, and atan2 turns it into
        // the ellipse's own parameter so the point lands on the rim. A 100 by 100 box at 45° gives
        // offsets of about 35.36 each.
        double adj1x = ((right) / 2.0) * Math.cos(Math.atan2(adj1a, adj1b));
        double adj1y = ((bottom) / 2.0) * Math.sin(Math.atan2(adj1a, adj1b));

        double adj2a = ((right) / 2.0) * Math.sin(Math.toRadians(endAdj / 60000.0));
        double adj2b = ((bottom) / 2.0) * Math.cos(Math.toRadians(endAdj / 60000.0));
        double adj2x = ((right) / 2.0) * Math.cos(Math.atan2(adj2a, adj2b));
        double adj2y = ((bottom) / 2.0) * Math.sin(Math.atan2(adj2a, adj2b));

        // The offsets are added to the centre (right / 2, bottom / 2), so the 100 by 100 example
        // puts the start point near (85.36, 85.36).
        x1 = (0) + ((right) / 2.0) + adj1x - 0;
        y1 = (0) + ((bottom) / 2.0) + adj1y - 0;
        x2 = (0) + ((right) / 2.0) + adj2x - 0;
        y2 = (0) + ((bottom) / 2.0) + adj2y - 0;
        centerX = (0 + ((x1 + x2) * 1 / 2));
        centerY = (0 + ((y1 + y2) * 1 / 2));
        midX = (0) + (sweepAngle * 1 / 2 + startAdj - 10800000);

        double diagonalX = ((right) / 2.0) * Math.cos(Math.toRadians(45.0));
        double diagonalY = ((bottom) / 2.0) * Math.sin(Math.toRadians(45.0));
        leftX = (0) + ((right) / 2.0) - diagonalX;
        rightX = (0) + ((right) / 2.0) + diagonalX;
        topX = (0) + ((bottom) / 2.0) - diagonalY;
        bottomX = (0) + ((bottom) / 2.0) + diagonalY;
    }
}
