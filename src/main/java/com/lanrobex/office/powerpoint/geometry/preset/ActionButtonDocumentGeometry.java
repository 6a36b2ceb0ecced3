/*
 * Generates a button whose icon is a page with its top-right corner folded, centred in the shape.
 * recompute sets the page rectangle and the fold corner as fractions of the shorter side. getPaths
 * reuses those six cached values in every layer, so it must follow a recompute at the current
 * size. The layers are painted in order: the frame with a page-shaped hole, the lightly darkened
 * page, the more darkened fold, the page outline with its creases, and then the border.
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
 * Plaque shown as a panel with a folded corner, drawn in five layers from the fill with a hole to
 * the outer stroked border.
 */
public class ActionButtonDocumentGeometry extends Geometry {

    /**
     * x7 and x are the page's left and right edges, and y2 and y5 are its top and bottom. x8 and
     * y8 mark where the fold meets the top edge and the right edge.
     */
    private double x7;
    private double y2;
    private double y5;
    private double x8;
    private double y8;
    private double x;

    public ActionButtonDocumentGeometry() {
    }

    @Override
    public final Rect2 getTextBox() {
        // The text box is the full shape, truncated to whole units by the int casts.
        return new Rect2(0, 0, (int) width, (int) height);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> paths = new ArrayList<Path2>();

        Path2 p = new Path2();
        p.extrusionOk = false;
        p.stroke = false;

        p.addCommand(new MoveTo(0.0 + 0, 0.0 + 0));
        p.addCommand(new LineTo((width + 0), 0.0 + 0));
        p.addCommand(new LineTo((width + 0), (height + 0)));
        p.addCommand(new LineTo(0.0 + 0, (height + 0)));
        p.addCommand(new CloseCommand());

        // The hole in the frame fill is the page with its corner already cut, a five-point
        // polygon.
        p.addCommand(new MoveTo((x7 + 0), (y2 + 0)));
        p.addCommand(new LineTo((x8 + 0), (y2 + 0)));
        // The top-right corner is cut diagonally from (x8, y2) to (x, y8) to make room for the
        // fold.
        p.addCommand(new LineTo((x + 0), y8));
        p.addCommand(new LineTo((x + 0), y5));

        p.addCommand(new LineTo((x7 + 0), y5));

        p.addCommand(new CloseCommand());

        paths.add(p);
        Path2 p2 = new Path2();
        p2.extrusionOk = false;
        p2.fill = Path2.FillMode.DarkenLess;
        p2.stroke = false;

        p2.addCommand(new MoveTo((x7 + 0), (y2 + 0)));

        p2.addCommand(new LineTo((x8 + 0), (y2 + 0)));
        // The lightly darkened layer covers the full panel, including the folded corner square.
        p2.addCommand(new LineTo(x8, (y8 + 0)));
        p2.addCommand(new LineTo(x, (y8 + 0)));

        p2.addCommand(new LineTo(x + 0, y5));

        p2.addCommand(new LineTo((x7 + 0), y5));

        p2.addCommand(new CloseCommand());

        paths.add(p2);

        // p3 is added after p2, so the stronger Darken lands on top of the page's DarkenLess.
        Path2 p3 = new Path2();
        p3.extrusionOk = false;
        p3.fill = Path2.FillMode.Darken;
        p3.stroke = false;

        // This triangle is the fold itself, given the stronger darkening.
        p3.addCommand(new MoveTo((x8+ 0), (y2+ 0)));
        p3.addCommand(new LineTo(x8, y8));
        p3.addCommand(new LineTo((x+ 0), (y8+ 0)));

        p3.addCommand(new CloseCommand());

        paths.add(p3);

        // The stroked page outline uses the same cut polygon as the hole in p.
        Path2 p4 = new Path2();
        p4.extrusionOk = false;
        p4.fill = Path2.FillMode.None;
        p4.addCommand(new MoveTo((x7 + 0), (y2 + 0)));
        p4.addCommand(new LineTo((x8+ 0), (y2 + 0)));
        p4.addCommand(new LineTo(x + 0, (y8 + 0)));

        p4.addCommand(new LineTo((x + 0), y5));

        p4.addCommand(new LineTo((x7 + 0), y5));
        p4.addCommand(new CloseCommand());

        // A second subpath, left open, draws the fold's creases from the corner to (x8, y2).
        p4.addCommand(new MoveTo((x + 0), (y8 + 0)));

        p4.addCommand(new LineTo(x8, y8));

        p4.addCommand(new LineTo(x8, (y2 + 0)));

        // The crease subpath has no CloseCommand, so no line joins (x8, y2) back to (x, y8), which
        // is already an edge of the outline.
        paths.add(p4);

        Path2 p5 = new Path2();
        // The border keeps the default stroke and extrusion settings and is added last, so it is
        // drawn on top of the icon layers.
        p5.fill = Path2.FillMode.None;
        p5.addCommand(new MoveTo(0.0 + 0, (0.0+ 0)));

        p5.addCommand(new LineTo((width+ 0), 0.0+ 0));

        p5.addCommand(new LineTo((width+ 0), (height+ 0)));

        p5.addCommand(new LineTo(0.0+ 0, (height+ 0)));
        p5.addCommand(new CloseCommand());

        paths.add(p5);

        return paths;
    }

    @Override
    public final void recompute() {
        // The panel is 3/4 of the shorter side tall and 9/16 of it wide; for 100 by 200 it spans y
        // 62.5 to 137.5 and x 21.875 to 78.125.
        double g = Math.min(width, height) * 3.0 / 8.0;
        // y2 and y5 sit g either side of the vertical centre, so the page is 2g tall.
        y2 = height / 2.0 + 0.0 - g;
        y5 = g + height / 2.0 - 0.0;
        double t = Math.min(width, height) * 9.0 / 32.0;
        // x7 and x sit t either side of the horizontal centre, so the page is 2t wide, which is
        // 56.25 in the 100 by 200 example.
        x7 = width / 2.0 + 0.0 - t;
        x = t + width / 2.0 - 0.0;
        // size of the folded corner
        t = Math.min(width, height) * 3.0 / 16.0;
        // A fold of 3/16 of the shorter side gives x8 = 59.375 and y8 = 81.25 for a 100 by 200
        // box.
        x8 = x + 0.0 - t;
        y8 = t + y2 - 0.0;
    }
}
