/*
 * Builds a trapezoid outline as one closed path on a 5x5 grid and caches the text box's right edge
 * in recompute(), which must run after width changes for getTextBox() to match.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

/**
 * Trapezoid on a 5x5 grid, full width on top and narrowing to one fifth in from each side at the
 * bottom.
 */
public class FlowChartManualOperationGeometry extends Geometry {
    /**
     * Set only by recompute() and read as the text box's right edge.
     */
    private double xRight;
    private double xEnd;

    @Override
    public final void recompute() {
        xRight = width * 4f / 5f;
        // Nine tenths of the width; getTextBox() does not use it.
        xEnd = width * 9f / 10f;
    }

    @Override
    public final Rect2 getTextBox() {
        // Text area spans one fifth to four fifths of the width, e.g. 100 to 400 for width 500.
        return new Rect2((int) (width / 5), 0, (int) xRight, (int) height);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> paths = new ArrayList<Path2>();

        Path2 path = new Path2();
        path.width = 5;
        path.height = 5;
        path.addCommand(new MoveTo(0, 0));
        path.addCommand(new LineTo(5, 0));
        // Bottom corners at 4 and 1 of 5 units are the four-fifths and one-fifth points, so the
        // text box is exactly as wide as the bottom edge.
        path.addCommand(new LineTo(4, 5));
        path.addCommand(new LineTo(1, 5));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }
}
