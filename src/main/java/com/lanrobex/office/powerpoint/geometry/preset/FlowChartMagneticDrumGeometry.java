/*
 * Builds a drum outline on a fixed 6x6 grid as three paths: a fill-only body, a stroke-only arc
 * inside the right end, and a fill-less closed outline over both. The paths are constants scaled
 * by the grid size, so only the text box depends on width, through the right edge that recompute()
 * caches; recompute() must run after width changes.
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
 * Side-facing variant of the arc band: elliptical left and right ends with radii 1 by 3 on a 6x6
 * grid.
 */
public class FlowChartMagneticDrumGeometry extends Geometry {
    private double right;

    @Override
    public final void recompute() {
        // For width 600 this gives 400; together with width / 6 (100) it bounds the text area
        // horizontally.
        right = width * 2f / 3f;
    }

    @Override
    public final Rect2 getTextBox() {
        return new Rect2((int) (width / 6), 0, (int) right, (int) height);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> paths = new ArrayList<Path2>();

        Path2 path = new Path2();
        path.extrusionOk = false;
        path.width = 6;
        path.height = 6;
        // Fill only; the last path strokes the same outline.
        path.stroke = false;
        path.addCommand(new MoveTo(1, 0));
        path.addCommand(new LineTo(5, 0));
        // Starts at 270 degrees (16200000 / 60000) and sweeps 180, forming the right end.
        path.addCommand(new ArcToCommand(1, 3, 16200000, 10800000));
        // The closing arc from here bows out to x 0 and ends back at the start point (1, 0).
        path.addCommand(new LineTo(1, 6));
        path.addCommand(new ArcToCommand(1, 3, 5400000, 10800000));
        path.addCommand(new CloseCommand());
        paths.add(path);

        path = new Path2();
        path.extrusionOk = false;
        path.fill = Path2.FillMode.None;
        path.width = 6;
        path.height = 6;
        // Stroke-only copy of the left arc, drawn after the fill so it stays visible.
        path.addCommand(new MoveTo(5, 6));
        // Same start and sweep as the body's closing arc but begun four units further right, so
        // the same curve ends at (5, 0) inside the right end.
        path.addCommand(new ArcToCommand(1, 3, 5400000, 10800000));
        paths.add(path);

        // Same commands as the body with fill off and extrusionOk left unset.
        path = new Path2();
        path.fill = Path2.FillMode.None;
        path.width = 6;
        path.height = 6;
        path.addCommand(new MoveTo(1, 0));
        path.addCommand(new LineTo(5, 0));
        path.addCommand(new ArcToCommand(1, 3, 16200000, 10800000));
        path.addCommand(new LineTo(1, 6));
        path.addCommand(new ArcToCommand(1, 3, 5400000, 10800000));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }
}
