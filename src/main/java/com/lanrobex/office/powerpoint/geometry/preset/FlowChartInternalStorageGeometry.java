/*
 * Draws a rectangle with two inner lines set an eighth in from the top and the left. Every
 * coordinate is either a fixed grid value or read from width and height when needed, so recompute
 * has nothing to store.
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
 * Three layers drawn over one unit square: a fill-only rectangle, an 8x8-grid pair of stroked
 * lines, then a stroked rectangle outline.
 */
public class FlowChartInternalStorageGeometry extends Geometry {
    @Override
    public final void recompute() {
    }

    @Override
    public final Rect2 getTextBox() {
        // Text rectangle starts one eighth in on each axis, e.g. 800x400 gives (100, 50, 800,
        // 400).
        return new Rect2((int) (width / 8), (int) (height / 8), (int) width, (int) height);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> paths = new ArrayList<Path2>();

        Path2 path = new Path2();
        // extrusionOk is cleared on the fill and line paths but left unchanged on the outline.
        path.extrusionOk = false;
        path.width = 1;
        path.height = 1;
        // Fill only; the outline comes from the third path.
        path.stroke = false;
        path.addCommand(new MoveTo(0, 0));
        path.addCommand(new LineTo(1, 0));
        path.addCommand(new LineTo(1, 1));
        path.addCommand(new LineTo(0, 1));
        path.addCommand(new CloseCommand());
        paths.add(path);

        // The variable is reused, but each Path2 is added before it is replaced, so the list holds
        // three separate paths.
        path = new Path2();
        path.extrusionOk = false;
        path.fill = Path2.FillMode.None;
        // An 8 by 8 grid over the same bounds makes one grid unit an eighth of the width and
        // height. The two lines are open and have no close.
        path.width = 8;
        path.height = 8;
        // One vertical and one horizontal line at grid unit 1, i.e. one eighth of width and height
        // in.
        path.addCommand(new MoveTo(1, 0));
        path.addCommand(new LineTo(1, 8));
        path.addCommand(new MoveTo(0, 1));
        path.addCommand(new LineTo(8, 1));
        paths.add(path);

        path = new Path2();
        // Uses the same unit square as the first path, with fill turned off.
        path.fill = Path2.FillMode.None;
        path.width = 1;
        path.height = 1;
        path.addCommand(new MoveTo(0, 0));
        path.addCommand(new LineTo(1, 0));
        path.addCommand(new LineTo(1, 1));
        path.addCommand(new LineTo(0, 1));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }
}
