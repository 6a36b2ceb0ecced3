/*
 * Describes the simplest preset, a single rectangle covering the shape's bounds with no icon and
 * no extra layers.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain rectangle filling the bounds; recompute has nothing to cache because every point comes
 * straight from width and height.
 */
public class ActionButtonBlankGeometry extends Geometry {
    @Override
    public final Rect2 getTextBox() {
        // The text box matches the bounds. The int casts truncate, so 50.9 becomes 50.
        return new Rect2(0, 0, (int) width, (int) height);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> paths = new ArrayList<Path2>();

        // Fill, stroke and extrusionOk keep the Path2 defaults, so this one path both fills and
        // outlines the rectangle.
        Path2 p = new Path2();

        p.addCommand(new MoveTo((0.0 + 0), (0.0 + 0)));
        p.addCommand(new LineTo((width + 0), 0.0 + 0));
        p.addCommand(new LineTo((width + 0), (height + 0)));
        p.addCommand(new LineTo(0.0 + 0, (height + 0)));

        p.addCommand(new CloseCommand());

        paths.add(p);

        return paths;
    }

    @Override
    public final void recompute() {

    }
}
