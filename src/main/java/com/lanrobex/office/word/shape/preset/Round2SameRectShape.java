/*
 * Outlines a rectangle whose two top corners share one radius and whose two bottom corners share
 * another, as one closed path. onPositionSet clamps each adjustment to 0..50000 and scales it by
 * the shorter side. It then stores the edge end points that toPathData joins with four arcs, so
 * the path reflects the last onPositionSet call.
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

public class Round2SameRectShape extends PathNode {

    /**
     * adjust1 drives the top radius, cornerX, and adjust2 the bottom radius, insetX. adjust2
     * defaults to 0, which gives the bottom corners radius 0 when it is not supplied.
     */
    private double adjust1 = 16667.0;
    private double adjust2 = 0;
    private double insetX;
    private double rightX;
    private double lowerY;
    private double outerRightX;
    private double midX;
    private double diagX;
    private double bottomY;
    private double cornerX;

    public Round2SameRectShape(double adjust1, double adjust2) {
        this();
        this.adjust1 = adjust1;
        this.adjust2 = adjust2;
    }
    
    public Round2SameRectShape() {
        
    }

    /**
     * "adj1" and "adj2" are optional and read independently; a null value leaves the default.
     */
    public Round2SameRectShape(Map<String, Double> adjMap) {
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
        path1.addCommand(new MoveTo(cornerX, 0));
        path1.addCommand(new LineTo(rightX, 0));
        // Top corners take cornerX as both of their first two arc arguments and bottom corners
        // take insetX. The straight edges therefore stop one radius short of each corner.
        path1.addCommand(new ArcToCommand(cornerX, cornerX, 1.62E07, 5.4E06));
        path1.addCommand(new LineTo(x, lowerY));
        path1.addCommand(new ArcToCommand(insetX, insetX, 0.0, 5.4E06));
        path1.addCommand(new LineTo(insetX, y));
        path1.addCommand(new ArcToCommand(insetX, insetX, 5.4E06, 5.4E06));
        path1.addCommand(new LineTo(0, cornerX));
        path1.addCommand(new ArcToCommand(cornerX, cornerX, 1.08E07, 5.4E06));
        path1.addCommand(new CloseCommand());
        paths.add(path1);

        return paths;

    }

    @Override
    public final void onPositionSet() {
        double gd1;
        if (adjust1 < 0) {
            gd1 = 0;
        } else if (adjust1 > 50000) {
            gd1 = 50000;
        } else {
            gd1 = adjust1;
        }
        double gd2;
        if (adjust2 < 0) {
            gd2 = 0;
        } else if (adjust2 > 50000) {
            gd2 = 50000;
        } else {
            gd2 = adjust2;
        }

        // calculations
        cornerX = gd1 * Math.min(x, y) / 100000.0;
        // With x=200, y=100 and the defaults, cornerX is 16.667, so rightX is 183.333. insetX is
        // 0, so lowerY equals y.
        rightX = x - cornerX;
        insetX = Math.min(x, y) * gd2 / 100000.0;
        lowerY = y - insetX;
        double cornerDiff = cornerX - insetX;
        // 29289 / 100000 is 1 - cos(45 degrees)
        diagX = cornerX * 29289.0 / 100000.0;
        double insetOffset = insetX * 29289.0 / 100000.0;
        // midX takes the 45-degree offset of the top radius when it is strictly larger, otherwise
        // the bottom one. With cornerX 16.667 and insetX 0, midX is diagX, about 4.88, and
        // outerRightX about 195.12.
        midX = cornerDiff > 0.0 ? diagX : insetOffset;
        outerRightX = x - midX;
        // bottomY depends only on the bottom radius, so with insetX 0 it equals y.
        bottomY = y - insetOffset;
    }
}
