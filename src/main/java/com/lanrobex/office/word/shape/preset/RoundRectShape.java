/*
 * Outlines a rectangle with all four corners rounded to one radius, as a single closed path.
 * onPositionSet clamps the adjustment and turns it into the radius cornerX and the end points of
 * the straight edges. toPathData starts on the left edge below the top-left corner and alternates
 * arcs and straight edges; CloseCommand draws the left edge. The fields are only correct after
 * onPositionSet has run for the current x and y.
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

public class RoundRectShape extends PathNode {

    /**
     * Radius in 100000ths of the shorter side, clamped to 0..50000 so two radii never exceed that
     * side.
     */
    private double adjust = 16667.0;
    private double cornerX;
    private double topRightX;
    private double bottomRightY;
    private double insetX;
    private double rightX;
    private double bottomY;

    public RoundRectShape(double adjust) {
        this();
        this.adjust = adjust;
    }
    
    public RoundRectShape() {
        
    }

    public RoundRectShape(Map<String, Double> adjMap) {
        this();
        Double adj = adjMap.get("adj");
        if (adj != null) {
            this.adjust = adj;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> paths = new ArrayList<ShapePath>();

        ShapePath path1 = new ShapePath();
        // Each arc takes cornerX as both of its first two arguments; only the last two arguments
        // differ between corners.
        path1.addCommand(new MoveTo(0, cornerX));
        path1.addCommand(new ArcToCommand(cornerX, cornerX, 1.08E07, 5.4E06));
        path1.addCommand(new LineTo(topRightX, 0));
        path1.addCommand(new ArcToCommand(cornerX, cornerX, 1.62E07, 5.4E06));
        path1.addCommand(new LineTo(x, bottomRightY));
        path1.addCommand(new ArcToCommand(cornerX, cornerX, 0.0, 5.4E06));
        path1.addCommand(new LineTo(cornerX, y));
        path1.addCommand(new ArcToCommand(cornerX, cornerX, 5.4E06, 5.4E06));
        path1.addCommand(new CloseCommand());
        paths.add(path1);

        return paths;

    }

    @Override
    public final void onPositionSet() {
        double gd;
        if (adjust < 0) {
            gd = 0;
        } else if (adjust > 50000) {
            gd = 50000;
        } else {
            gd = adjust;
        }

        // calculations
        cornerX = gd * Math.min(x, y) / 100000.0;
        // With x=400, y=100 and the default, cornerX is 16.667, so topRightX is 383.333 and
        // bottomRightY is 83.333.
        topRightX = x - cornerX;
        bottomRightY = y - cornerX;
        // 29289 / 100000 is 1 - cos(45 degrees)
        insetX = cornerX * 29289.0 / 100000.0;
        // For that radius insetX is about 4.88, so rightX is about 395.12 and bottomY about 95.12.
        rightX = x - insetX;
        bottomY = y - insetX;
    }
}
