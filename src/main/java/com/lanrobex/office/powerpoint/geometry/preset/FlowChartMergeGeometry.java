/*
 * Builds a downward triangle as one closed path on a 2x2 grid; recompute() caches the text box's
 * right edge, which getTextBox() reads, so it must run after width changes.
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
 * Downward-pointing triangle on a 2x2 grid: base along the top and apex at bottom centre.
 */
public class FlowChartMergeGeometry extends Geometry {
    /**
     * Text box right edge in shape units, written only by recompute().
     */
    private double xRight;

    @Override
    public final void recompute() {
        xRight = width * 3f / 4f;
    }

    @Override
    public final Rect2 getTextBox() {
        // Text area is the middle half of the width and the top half of the height, e.g. 100..300
        // by 0..200 for a 400x400 box.
        return new Rect2((int) (width / 4), 0, (int) xRight, (int) (height / 2));
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> paths = new ArrayList<Path2>();

        Path2 path = new Path2();
        path.width = 2;
        path.height = 2;
        path.addCommand(new MoveTo(0, 0));
        path.addCommand(new LineTo(2, 0));
        // At half height the sides are one quarter and three quarters of the way across, so the
        // text box's bottom corners sit on the triangle's sides.
        path.addCommand(new LineTo(1, 2));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }
}
