/*
 * Describes a band with an elliptical top and bottom. recompute stores the bottom of the text box,
 * and getPaths returns a fill-only body, a stroke-only rim curve and a stroke-only outline, all in
 * the same grid.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

/**
 * Band with elliptical top and bottom edges on a 6x6 grid; each arc has radii 3 by 1 grid units.
 */
public class FlowChartMagneticDiskGeometry extends Geometry {
    private double bottom;

    @Override
    public final void recompute() {
        // For height 600 this gives 500, the grid line 5 where the lower arc starts.
        bottom = height * 5f / 6f;
    }

    @Override
    public final Rect2 getTextBox() {
        // Text area runs from one third of the height down to five sixths, e.g. 200 to 500 for
        // height 600.
        return new Rect2(0, (int) (height / 3), (int) width, (int) bottom);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> paths = new ArrayList<Path2>();

        Path2 path = new Path2();
        path.extrusionOk = false;
        path.width = 6;
        path.height = 6;
        path.stroke = false;
        // From 0,1 the first arc runs over the top of the upper ellipse, centred at 3,1, to 6,1.
        // The second arc, from 6,5, bulges down to y 6 and ends at 0,5, and close draws the left
        // side.
        path.addCommand(new MoveTo(0, 1));
        // Angles are in 60000ths of a degree, so 10800000 is a 180 degree sweep.
        path.addCommand(new ArcToCommand(3, 1, 10800000, 10800000));
        path.addCommand(new LineTo(6, 5));
        path.addCommand(new ArcToCommand(3, 1, 0, 10800000));
        path.addCommand(new CloseCommand());
        paths.add(path);

        path = new Path2();
        path.extrusionOk = false;
        path.fill = Path2.FillMode.None;
        path.width = 6;
        path.height = 6;
        // Stroke-only copy of the upper arc alone, so that edge is drawn again on top of the fill.
        path.addCommand(new MoveTo(6, 1));
        // Starting at angle 0 from 6,1, this sweep goes down through 3,2 to 0,1. That is the lower
        // half of the top ellipse, which the body outline does not include.
        path.addCommand(new ArcToCommand(3, 1, 0, 10800000));
        paths.add(path);

        path = new Path2();
        path.fill = Path2.FillMode.None;
        path.width = 6;
        path.height = 6;
        path.addCommand(new MoveTo(0, 1));
        path.addCommand(new ArcToCommand(3, 1, 10800000, 10800000));
        path.addCommand(new LineTo(6, 5));
        path.addCommand(new ArcToCommand(3, 1, 0, 10800000));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }
}
