/*
 * Builds a curved band with an arrowhead at one end, centred on (10800,10800) in a 21600-unit
 * square, from two angles in 1/65536-degree units and an inner radius. onPositionSet converts the
 * adjustments into sweep values and arrowhead points stored in fields. toPathData reads those
 * fields to emit an inner arc of radius adj3, a line to the 10800 circle, an outer arc back, and
 * five arrowhead lines. It must therefore run after onPositionSet.
 */
package com.lanrobex.office.word.geometry.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathBuilder;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PieShape extends PathBuilder {

    //adj1, angle in 1/65536 degree units
    private double adjustment1 = -11796480d;
    //adj2, angle in 1/65536 degree units
    private double adjustment2 = 0d;

    //adj3, radius of the inner arc
    private double adjustment3 = 5400;

    private double startX;
    private double sweepX;
    private double startY;

    private double radius;

    private double sweepY;

    private double midY;
    private double outerX1;
    private double outerY1;
    private double arcX;
    private double arcY;

    private double midX;
    private double endX;
    private double endY;

    private double tipX;

    private double tipY;

    public PieShape() {
    }

    public PieShape(double adjustment1, double adjustment2, double adjustment3) {
        this();
        this.adjustment1 = adjustment1;
        this.adjustment2 = adjustment2;
        this.adjustment3 = adjustment3;
    }

    public PieShape(Map<String, Double> adjustmentMap) {
        this();
        Double a1 = adjustmentMap.get("adj1");
        if (a1 != null)
            this.adjustment1 = a1;

        Double a2 = adjustmentMap.get("adj2");
        if (a2 != null)
            this.adjustment2 = a2;

        Double a3 = adjustmentMap.get("adj3");
        if (a3 != null)
            this.adjustment3 = a3;

    }

    @Override
    public final List<ShapePath> toPathData() {

        List<ShapePath> paths = new ArrayList<ShapePath>();

        ShapePath shapePath = new ShapePath();
        shapePath.width = 21600d;
        shapePath.height = 21600d;

        double x;
        double y;

        // Dividing by -65536 turns a 1/65536-degree value into degrees with its sign flipped, and
        // the arc commands receive those degrees multiplied by 60000. With defaults the inner arc
        // starts at 0 and sweeps -10800000. The outer arc starts at -10800000 and sweeps
        // +10800000, so the two arcs run in opposite directions.
        double[] point = computeEllipsePoint(radius, radius, startX / -65536);
        x = point[0] + 10800.0;
        y = point[1] + 10800.0;

        shapePath.addCommand(new MoveTo(x, y));
        shapePath.addCommand(new ArcToCommand(radius, radius, startX / -65536 * 60000, sweepX / -65536 * 60000));

        double[] point1 = computeEllipsePoint(10800.0, 10800.0, sweepY / -65536);
        x = point1[0] + 10800.0;
        y = point1[1] + 10800.0;

        shapePath.addCommand(new LineTo(x, y));
        shapePath.addCommand(new ArcToCommand(10800.0, 10800.0, sweepY / -65536 * 60000, startY / -65536 * 60000));
        shapePath.addCommand(new LineTo(endX, endY));
        shapePath.addCommand(new LineTo(outerX1, outerY1));
        shapePath.addCommand(new LineTo(midX, midY));
        shapePath.addCommand(new LineTo(arcX, arcY));
        shapePath.addCommand(new LineTo(tipX, tipY));
        shapePath.addCommand(new CloseCommand());
        paths.add(shapePath);
        return paths;
    }

    @SuppressWarnings("unused")
    @Override
    protected final void onPositionSet() {
        double adj1 = adjustment1;
        double adj2 = adjustment2 * 1;

        double adj3 = adjustment3;

        // For example, with adj1 = 5898240 (90 degrees) and adj2 = 0, sweep is -5898240, which
        // becomes 17694720, a 270-degree sweep.
        double sweep = adj2 + 0 - adj1;
        startX = ((0 * 1) + 0)  - adj2;
        // a non-positive sweep is wrapped by a full turn (360 * 65536)
        sweepX = sweep > 0 ? sweep : (1179648 * 20 + sweep) - 0;
        startY = 0 - sweepX;

        radius = adj3 * 1 + 0;
        sweepY = 0 - adj1;

        // The arrowhead is laid along the end angle adj2 using cd and sd. It uses points at radius
        // adj3 - 2700 (arcX, arcY), adj3 (tip), 10800 (end) and a fixed 13500 (outer), which lies
        // outside the 21600 square. With defaults these points are (13500,10800), (16200,10800),
        // (21600,10800) and (24300,10800).
        double hD = adj3 * 1 + 0 - 2700;
        double cd = Math.cos(Math.toRadians(adj2 / 65535d));
        double sd = Math.sin(Math.toRadians(adj2 / 65535d));
        double disX = (hD * cd - (0));
        double disY = (hD * sd - (0));
        arcX = 10800.0 + disX;
        arcY = 10800.0 + disY;

        double wordR = 13500.0;
        outerX1 = 10800.0 + wordR * cd - (0);
        outerY1 = 10800.0 + wordR * sd - (0);

        // midX and midY take a point at radius adj3/2 + 5400 along adj2 and shift it sideways by
        // the hD vector. With defaults midR is 8100 and the point is (18900,16200), which
        // toPathData places between the outer and arc points.
        double midR = adj3 * 1.0 / 2.0 + 5400.0;
        double midCos = cd * midR;
        double midSin = midR * sd;
        double midBase = midCos + 10800.0;
        midX = disY + midBase - midSin;
        midY = midSin + midBase - disX;

        endX = 10800.0 + (10800.0 * cd - (0));
        endY = 10800.0 + (10800.0 * sd - (0));
        tipX = 10800.0 + (adj3 * cd - (0));
        tipY = 10800.0 + (adj3 * sd - (0));

        double qx1 = Math.cos(Math.toRadians(adj1 / 65535d));
        double qy1 = Math.sin(Math.toRadians(adj1 / 65535d));

        double swa = (adj1 + adj2) / 2;
        double twa = 1179648 * 10 + swa - 0;
        double swaR = sweep > 0 ? swa : twa;

        double qx2 = Math.cos(Math.toRadians(swaR / 65535d));
        double qy2 = Math.sin(Math.toRadians(swaR / 65535d));

        double adjX = adj3 * Math.cos(Math.toRadians(swaR / 65535d));
        double adjY = adj3 * Math.sin(Math.toRadians(swaR / 65535d));

    }
}
