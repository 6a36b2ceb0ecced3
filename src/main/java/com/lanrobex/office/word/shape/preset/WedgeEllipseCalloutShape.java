/*
 * Builds an elliptical speech-bubble outline with a wedge reaching to a point set by two adjust
 * values in 100000ths of x and y, measured from the center. onPositionSet computes the wedge
 * point, the arc's start point, start angle and sweep, and whether the point lies within the
 * ellipse; toPathData reads only those results, so it must follow a position update. It returns
 * one path: either the full ellipse or the wedge joined to the ellipse arc.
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

/**
 * Draws Wedge Ellipse Callout shape.
 */
public class WedgeEllipseCalloutShape extends PathNode {

    /**
     * Defaults put the point at 0.5 - 0.20833 of x and 1.125 of y, past the y edge.
     */
    private double xAdjust = -20833.0;
    private double yAdjust = 62500.0;

    private boolean inside = false;

    private double pointX;
    private double pointY;
    private double pointAngle;
    private double startX;
    private double startY;
    private double cornerBottomY;
    private double startAngle;
    private double sweepAngle;
    private double cornerLeftX;
    private double cornerRightX;
    private double cornerTopY;

    public WedgeEllipseCalloutShape() {

    }

    public WedgeEllipseCalloutShape(double adj1, double adj2) {
        xAdjust = adj1;
        yAdjust = adj2;
    }

    public WedgeEllipseCalloutShape(Map<String,Double> adjustValues) {
        this();
        Double adj1 = adjustValues.get("adj1");
        if (adj1 != null) {
            xAdjust = adj1;
        }
        Double adj2 = adjustValues.get("adj2");
        if (adj2 != null) {
            yAdjust = adj2;
        }

    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> result = new ArrayList<>();
        ShapePath p = new ShapePath();

        if (inside) {
            // the wedge point lies within the ellipse: draw the whole ellipse only
            p.addCommand(new MoveTo(startX, startY));
            // Four 90° arcs (5400000 each) starting at startAngle make one full turn.
            p.addCommand(new ArcToCommand(x / 2.0, y / 2.0, startAngle, 10800000.0 / 2.0));
            p.addCommand(new ArcToCommand(x / 2.0, y / 2.0, startAngle + 10800000.0 / 2.0, 10800000.0 / 2.0));
            p.addCommand(new ArcToCommand(x / 2.0, y / 2.0, startAngle + 10800000.0, 10800000.0 / 2.0));
            p.addCommand(new ArcToCommand(x / 2.0, y / 2.0, startAngle + 10800000.0 + 10800000.0 / 2.0, 10800000.0 / 2.0));
            // forming line connecting start and end
            p.addCommand(new CloseCommand());
        } else {
            // Runs from the point to the arc start, then around the long arc; the close draws the
            // wedge's second side back to the point.
            p.addCommand(new MoveTo(pointX, pointY));
            p.addCommand(new LineTo( startX, startY));
            p.addCommand(new ArcToCommand(x / 2.0, y / 2.0, startAngle, sweepAngle));
            p.addCommand(new CloseCommand());
        }

        result.add(p);
        return result;
    }

    @Override
    public final void onPositionSet() {
        double pointXO = 0.0 + x * xAdjust / 100000.0;
        double pointYO = 0.0 + y * yAdjust / 100000.0;
        pointX = 0.0 + x / 2.0 + pointXO;
        pointY = 0.0 + y / 2.0 + pointYO;

        // Offsets are cross-scaled by the other dimension so the angle is taken on the ellipse's
        // parameter circle; with x = 120, y = 80 and the defaults, pointXO ≈ -25, pointYO = 50 and
        // atan2(6000, -2000) ≈ 108.4°.
        pointAngle = Math.toDegrees(Math.atan2((pointYO * x) / 1.0, (pointXO * y) / 1.0)) * 60000.0;

        // The wedge base spans 11° either side of the point's angle.
        double startAngleA = pointAngle + 11.0 * 60000.0;
        double startAngleB = pointAngle - 11.0 * 60000.0;

        double t1 = 0.0 + x / 2.0 * Math.cos(Math.toRadians(startAngleA / 60000.0));
        double t2 = 0.0 + y / 2.0 * Math.sin(Math.toRadians(startAngleA / 60000.0));
        startX = 0.0 + x / 2.0 + t1;
        startY = 0.0 + y / 2.0 + t2;

        double endX = 0.0 + x / 2.0 * Math.cos(Math.toRadians(startAngleB / 60000.0));
        double endY = y / 2.0 * Math.sin(Math.toRadians(startAngleB / 60000.0));

        // In the example the start lands near 130.2° and the end near 101.1°; the -29.2°
        // difference gets a full turn (21600000) added, giving a sweep near 330.8° that leaves the
        // gap for the wedge.
        startAngle = Math.toDegrees(Math.atan2(t2, t1)) * 60000.0;
        double endAngle = 0.0 + Math.toDegrees(Math.atan2(endY, endX)) * 60000.0;
        sweepAngle = endAngle - startAngle;
        sweepAngle = sweepAngle > 0 ? sweepAngle : sweepAngle + 21600000.0;

        // Points at 45° on the ellipse, bounding a centered box.
        double helper = 0.0 + x / 2.0 * Math.cos(Math.toRadians(45.0));
        double helperY = 0.0 + y / 2.0 * Math.sin(Math.toRadians(45.0));
        cornerLeftX   = 0.0 + x / 2.0 - helper;
        cornerRightX  = 0.0 + x / 2.0 + helper;
        cornerTopY    = 0.0 + y / 2.0 - helperY;
        cornerBottomY = 0.0 + y / 2.0 + helperY;

        // Ellipse test: a normalized squared distance of at most 1 means on or within the ellipse;
        // the defaults give 0.17 + 1.56, so they stay outside.
        if (((pointX - x / 2.0) * (pointX - x / 2.0) / (x / 2.0 * x / 2.0)) + ((pointY - y / 2.0) * (pointY - y / 2.0) / (y / 2.0 * y / 2.0)) <= 1.0) {
            inside = true;
        }
    }
}
