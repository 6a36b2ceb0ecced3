/*
 * Builds the manual input outline as one closed path on a 5x5 grid; the text box is computed from
 * height on each call, so recompute() caches nothing.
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
 * Shape on a 5x5 grid whose top edge slopes from one fifth down on the left up to the top right.
 */
public class FlowChartManualInputGeometry extends Geometry {
    @Override
    public final void recompute() {
    }

    @Override
    public final Rect2 getTextBox() {
        // Text area skips the top fifth, e.g. 100 to 500 for height 500.
        return new Rect2(0, (int) (height / 5), (int) width, (int) height);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> paths = new ArrayList<Path2>();

        Path2 path = new Path2();
        path.width = 5;
        path.height = 5;
        // Starting one unit down the left edge and rising to (5, 0) forms the slope; the text box
        // top at height / 5 matches the lowest point of that slope, so text stays below the whole
        // edge.
        path.addCommand(new MoveTo(0, 1));
        path.addCommand(new LineTo(5, 0));
        path.addCommand(new LineTo(5, 5));
        path.addCommand(new LineTo(0, 5));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }
}
