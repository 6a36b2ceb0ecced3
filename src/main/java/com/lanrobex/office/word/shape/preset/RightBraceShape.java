/*
 * Produces a right brace as two paths over the same outline. The first is filled with no stroke
 * and no extrusion; the second is stroked with no fill and no closing command. onPositionSet
 * clamps both adjustments and stores the arc height and the y coordinates where the straight runs
 * end. toPathData reads those stored values, so onPositionSet has to run first.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.geometry.ShapePath.FillMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RightBraceShape extends PathNode {
    /**
     * adjust1 sets the arc height in 100000ths of the shorter side. adjust2 places the middle
     * point as a fraction of y, in 100000ths.
     */
    private double adjust1 = 8333.0;
    private double adjust2 = 50000.0;
    private double radiusOffset;
    private double arcOffsetY;
    private double adjustedX;
    private double upperY;
    private double lowerY;
    private double centerX;
    private double topY;
    private double bottomY;

    public RightBraceShape(double adjust1, double adjust2) {
        this();
        this.adjust1 = adjust1;
        this.adjust2 = adjust2;
    }
    
    public RightBraceShape() {
        
    }

    /**
     * Only "adj1" and "adj2" are read; a missing key or null value keeps the default.
     */
    public RightBraceShape(Map<String, Double> adjMap) {
        this();
        Double adj = adjMap.get("adj1");
        if (adj != null) {
            this.adjust1 = adj;
        }
        adj = adjMap.get("adj2");
        if (adj != null) {
            this.adjust2 = adj;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> paths = new ArrayList<ShapePath>();

        ShapePath path1 = new ShapePath();
        // Path1 is closed and filled but not stroked. Path2 repeats the same commands without
        // CloseCommand, so no closing segment is part of the stroked outline.
        path1.extrusionOk = false;
        path1.stroke = false;
        path1.addCommand(new MoveTo(0, 0));
        // Every arc takes x/2 and arcOffsetY as its first two arguments. The straight runs at x =
        // x/2 end at upperY and lowerY, one arc height before the next arc.
        path1.addCommand(new ArcToCommand(x / 2.0, arcOffsetY, 1.62E07, 5.4E06));
        path1.addCommand(new LineTo(x / 2.0, upperY));
        path1.addCommand(new ArcToCommand(x / 2.0, arcOffsetY, 1.08E07, -5.4E06));
        path1.addCommand(new ArcToCommand(x / 2.0, arcOffsetY, 1.62E07, -5.4E06));
        path1.addCommand(new LineTo(x / 2.0, lowerY));
        path1.addCommand(new ArcToCommand(x / 2.0, arcOffsetY, 0.0, 5.4E06));
        path1.addCommand(new CloseCommand());
        paths.add(path1);

        ShapePath path2 = new ShapePath();
        path2.fill = FillMode.None;
        path2.addCommand(new MoveTo(0, 0));
        path2.addCommand(new ArcToCommand(x / 2.0, arcOffsetY, 1.62E07, 5.4E06));
        path2.addCommand(new LineTo(x / 2.0, upperY));
        path2.addCommand(new ArcToCommand(x / 2.0, arcOffsetY, 1.08E07, -5.4E06));
        path2.addCommand(new ArcToCommand(x / 2.0, arcOffsetY, 1.62E07, -5.4E06));
        path2.addCommand(new LineTo(x / 2.0, lowerY));
        path2.addCommand(new ArcToCommand(x / 2.0, arcOffsetY, 0.0, 5.4E06));
        paths.add(path2);
        return paths;
    }

    @Override
    public final void onPositionSet() {
        double gd2;
        if (adjust2 < 0) {
            gd2 = 0;
        } else if (adjust2 > 100000) {
            gd2 = 100000;
        } else {
            gd2 = adjust2;
        }

        // Bounds adjust1 by half the shorter distance from the middle point to either end,
        // rescaled to shorter-side units. For gd2=50000, x=50, y=200 this is 50000/2*200/50 =
        // 100000.
        radiusOffset = Math.min(100000 - gd2, gd2) * 1.0 / 2.0 * y / Math.min(x, y);
        // calculations
        arcOffsetY = (adjust1 < 0 ? 0 : (adjust1 > radiusOffset ? radiusOffset : adjust1)) * Math.min(x, y) / 100000.0;
        // adjustedX is a y coordinate: the clamped adjust2 fraction of the height. With gd2=50000,
        // y=200, x=50 and the default adjust1, arcOffsetY is 8333*50/100000 = 4.1665. That gives
        // adjustedX = 100, upperY = 95.8335 and lowerY = 195.8335.
        adjustedX = gd2 * y / 100000.0;
        upperY = adjustedX - arcOffsetY;
        lowerY = y - arcOffsetY;
        // These are points at 45 degrees on the arcs, taken from x/2 and arcOffsetY. With x=50,
        // dx1 is about 17.68.
        double dx1 = x / 2.0 * Math.cos(Math.toRadians(45.0));
        double dy2 = arcOffsetY * Math.sin(Math.toRadians(45.0));
        centerX = dx1;
        topY = arcOffsetY - dy2;
        bottomY = y + dy2 - arcOffsetY;
    }
}
