/*
 * Outlines a rectangle as one closed path. The top-left and bottom-right corners share one radius,
 * and the top-right and bottom-left corners share another. onPositionSet clamps both adjustments
 * to 0..50000 and stores the radii and straight-edge end points that toPathData reads. If
 * toPathData runs first, the path is built from zeros.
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

public class Round2DiagRectShape extends PathNode {
    private double adjust1 = 16667.0;
    /**
     * adjust2 defaults to 0, so unless it is supplied the top-right and bottom-left corners get
     * radius 0.
     */
    private double adjust2 = 0;
    private double insetY;
    private double lowerY;
    private double midX;
    private double rightX;
    private double bottomX;
    private double topRightX;
    private double cornerX;

    public Round2DiagRectShape(double adjust1, double adjust2) {
        this();
        this.adjust1 = adjust1;
        this.adjust2 = adjust2;
    }
    
    public Round2DiagRectShape() {
        
    }

    public Round2DiagRectShape(Map<String, Double> adjMap) {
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
        // The path starts just past the top-left corner and ends with that corner's arc.
        // CloseCommand then returns to (insetY, 0).
        path1.addCommand(new MoveTo(insetY, 0));
        path1.addCommand(new LineTo(topRightX, 0));
        path1.addCommand(new ArcToCommand(cornerX, cornerX, 1.62E07, 5.4E06));
        path1.addCommand(new LineTo(x, lowerY));
        path1.addCommand(new ArcToCommand(insetY, insetY, 0.0, 5.4E06));
        path1.addCommand(new LineTo(cornerX, y));
        path1.addCommand(new ArcToCommand(cornerX, cornerX, 5.4E06, 5.4E06));
        path1.addCommand(new LineTo(0, insetY));
        path1.addCommand(new ArcToCommand(insetY, insetY, 1.08E07, 5.4E06));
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
        insetY = gd1 * Math.min(x, y) / 100000.0;
        // With x=200, y=100 and the default adjust1, insetY is 16.667, so lowerY is 83.333.
        lowerY = y - insetY;
        // cornerX is the second radius, taken from the clamped adjust2. With a shorter side of 100
        // and gd2=25000 it is 25, making topRightX 175 for x=200.
        cornerX = Math.min(x, y) * gd2 / 100000.0;
        topRightX = x - cornerX;
        // 29289 / 100000 is 1 - cos(45 degrees)
        double offset1 = insetY * 29289.0 / 100000.0;
        double offset2 = cornerX * 29289.0 / 100000.0;
        // midX keeps the larger of the two 45-degree offsets; on a tie the test is false and
        // offset2, the same value, is used. With insetY=16.667 and cornerX=25, offset1 is about
        // 4.88 and offset2 about 7.32, so midX is 7.32.
        midX = !(offset1 - offset2 > 0.0) ? offset2 : offset1;
        rightX = x - midX;
        // bottomX is measured from y with the same midX. With y=100 and midX of 7.32 it is about
        // 92.68.
        bottomX = y - midX;
    }
}
