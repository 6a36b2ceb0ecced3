/*
 * Outlines a rectangle with only its top-right corner rounded, as one closed path. onPositionSet
 * clamps the adjustment to 0..50000 and derives the corner radius and the x where the top edge
 * stops. toPathData uses those values, so onPositionSet must be called before the path is built.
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

public class Round1RectShape extends PathNode {
    /**
     * Corner size in 100000ths of the shorter side. The 50000 cap keeps it at most half of that
     * side.
     */
    private double adjust = 16667.0;
    private double topX;
    private double bottomX;
    private double insetX;

    public Round1RectShape(double adjust) {
        this();
        this.adjust = adjust;
    }
    
    public Round1RectShape() {
        
    }

    public Round1RectShape(Map<String, Double> adjMap) {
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
        path1.addCommand(new MoveTo(0, 0));
        path1.addCommand(new LineTo(topX, 0));
        // The arc begins where the top edge stops at topX and takes insetX as both of its first
        // two arguments. The next segment runs to (x, y).
        path1.addCommand(new ArcToCommand(insetX, insetX, 1.62E07, 5.4E06));
        path1.addCommand(new LineTo(x, y));
        path1.addCommand(new LineTo(0, y));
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
        insetX = gd * Math.min(x, y) / 100000.0;
        // With x=300, y=120 and the default 16667, insetX is 16667*120/100000 = 20.0004 and topX
        // is 279.9996.
        topX = x - insetX;
        // 29289 / 100000 is 1 - cos(45 degrees)
        double insetOffset = insetX * 29289.0 / 100000.0;
        // For that radius insetOffset is about 5.858, so bottomX is about 294.14.
        bottomX = x - insetOffset;
    }
}
