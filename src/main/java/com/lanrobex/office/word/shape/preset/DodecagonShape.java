/*
 * Outlines a twelve-sided polygon inside the x-by-y box, with two vertices on each edge.
 * onPositionSet scales fixed numerators over 21600 to the current size and stores them, and
 * toPathData reads those stored values. onPositionSet must therefore run after the latest resize
 * and before toPathData.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class DodecagonShape extends PathNode {

    // Render Params
    private double x1;
    private double x2;
    private double x3;
    private double x4;
    private double y1;
    private double y2;
    private double y3;
    private double y4;

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> data = new ArrayList<ShapePath>();
        ShapePath p = new ShapePath();
        // The trace starts on the left edge at y2 and goes clockwise. It meets the top edge
        // between x2 and x3 and the right edge between y2 and y3, and continues this way around
        // the box.
        p.addCommand(new MoveTo(0.0d, y2));
        p.addCommand(new LineTo(x1, y1));
        p.addCommand(new LineTo(x2, 0.0d));
        p.addCommand(new LineTo(x3, 0.0d));
        p.addCommand(new LineTo(x4, y1));
        p.addCommand(new LineTo(x, y2));
        p.addCommand(new LineTo(x, y3));
        p.addCommand(new LineTo(x4, y4));
        p.addCommand(new LineTo(x3, y));
        p.addCommand(new LineTo(x2, y));
        p.addCommand(new LineTo(x1, y4));
        p.addCommand(new LineTo(0.0d, y3));
        p.addCommand(new CloseCommand());
        data.add(p);
        
        return data;
    }

    @Override
    public final void onPositionSet() {
        // Resolve positions.
        x1 = 2894d * x / 21600d;
        x2 = 7906d * x / 21600d;
        x3 = 13694d * x / 21600d;
        x4 = 18706d * x / 21600d;
        y1 = 2894d * y / 21600d;
        y2 = 7906d * y / 21600d;
        y3 = 13694d * y / 21600d;
        y4 = 18706d * y / 21600d;
    }
}
