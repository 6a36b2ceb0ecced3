/*
 * Produces the paths for a button whose centred square icon holds a triangle and a vertical bar.
 * The triangle's tip is at x7 on the mid-height line and its base is on the icon's right edge x8.
 * The bar runs from the icon's left edge x to x6. recompute derives every coordinate from the
 * shorter side, and getPaths only reads the cached values, so a recompute at the current size has
 * to come first. The four layers are returned in paint order, with the outer border last.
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
 * Square frame drawn as four layered paths: an unstroked fill with holes, a darkened copy of the
 * inner shapes, an unfilled outline of them, and a stroked border.
 */
public class ActionButtonBeginningGeometry extends Geometry {

    /**
     * Coordinates cached by recompute. x and x8 are the icon's left and right edges, and y2 and y5
     * are its top and bottom. x6 is the bar's right edge and x7 is the triangle's tip.
     */
    private double x6;
    private double x7;
    private double y2;
    private double y5;
    private double x8;
    private double x;

    public ActionButtonBeginningGeometry() {
    }

    @Override
    public final Rect2 getTextBox() {
        // The whole shape is the text box. The int casts drop any fractional part of width and
        // height.
        return new Rect2(0, 0, (int) width, (int) height);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> paths = new ArrayList<Path2>();

        Path2 p = new Path2();
        // The fill layers turn off stroking so that only the later outline paths draw edges.
        p.extrusionOk = false;
        p.stroke = false;

        p.addCommand(new MoveTo(0.0 + 0, 0.0 + 0));
        p.addCommand(new LineTo((width+ 0), 0.0+ 0));
        p.addCommand(new LineTo((width+ 0), (height+ 0)));
        p.addCommand(new LineTo(0.0+ 0, (height+ 0)));
        p.addCommand(new CloseCommand());

        // The triangle's tip is at (x7, mid-height) and its base runs down x8 from y2 to y5.
        p.addCommand(new MoveTo((x7+ 0), (height / 2.0 + 0)));
        p.addCommand(new LineTo((x8+ 0), (y2+ 0)));
        p.addCommand(new LineTo(x8, y5));
        p.addCommand(new CloseCommand());

        // The bar shares the triangle's height. It leaves a gap of t/8 before the tip, which is
        // 9.375 in the 100 by 200 example.
        p.addCommand(new MoveTo((x6+ 0), (y2+ 0)));
        p.addCommand(new LineTo((x+ 0), (y2+ 0)));
        p.addCommand(new LineTo(x, y5));
        p.addCommand(new LineTo(x6, y5));
        p.addCommand(new CloseCommand());

        paths.add(p);
        // Repeats both icon subpaths from p. The two must be edited together, or the shading no
        // longer lines up with the holes.
        Path2 p2 = new Path2();
        p2.extrusionOk = false;
        p2.fill = Path2.FillMode.Darken;
        p2.stroke = false;

        p2.addCommand(new MoveTo((x7+ 0), (height / 2.0 + 0)));

        p2.addCommand(new LineTo((x8+ 0), (y2+ 0)));
        p2.addCommand(new LineTo(x8, y5));
        p2.addCommand(new CloseCommand());

        p2.addCommand(new MoveTo((x6+ 0), (y2+ 0)));

        p2.addCommand(new LineTo((x+ 0), (y2+ 0)));
        p2.addCommand(new LineTo(x, y5));
        p2.addCommand(new LineTo(x6, y5));
        p2.addCommand(new CloseCommand());

        paths.add(p2);

        Path2 p3 = new Path2();
        p3.extrusionOk = false;
        p3.fill = Path2.FillMode.None;

        p3.addCommand(new MoveTo((x7+ 0), (height / 2.0 + 0)));
        p3.addCommand(new LineTo((x8+ 0), (y2+ 0)));
        p3.addCommand(new LineTo(x8, y5));
        p3.addCommand(new CloseCommand());

        p3.addCommand(new MoveTo((x6+ 0), (y2+ 0)));

        // This rectangle runs in the opposite direction from the same one in the earlier paths.
        p3.addCommand(new LineTo(x6, y5));
        p3.addCommand(new LineTo(x, y5));
        p3.addCommand(new LineTo((x+ 0), (y2+ 0)));
        p3.addCommand(new CloseCommand());

        paths.add(p3);

        // The border layer leaves extrusionOk and stroke at the Path2 defaults and is added last,
        // so it draws over the icon layers.
        Path2 p4 = new Path2();
        p4.fill = Path2.FillMode.None;
        p4.addCommand(new MoveTo(0.0 + 0, (0.0+ 0)));

        p4.addCommand(new LineTo((width+ 0), 0.0+ 0));

        p4.addCommand(new LineTo((width+ 0), (height+ 0)));

        p4.addCommand(new LineTo(0.0+ 0, (height+ 0)));
        p4.addCommand(new CloseCommand());

        paths.add(p4);

        return paths;
    }

    @Override
    public final void recompute() {
        // Inner figures span three quarters of the shorter side centered in the shape; a 100 by
        // 200 box gives g = 37.5 and y2 = 62.5.
        double g = Math.min(width, height) * 3.0 / 8.0;
        // y2 and y5 sit g either side of the vertical centre, and x and x8 sit g either side of
        // the horizontal centre. For 100 by 200 that gives y5 = 137.5, x = 12.5 and x8 = 87.5.
        y2 = height / 2.0 + 0.0 - g;
        y5 = height / 2.0 + g - 0.0;
        x = width / 2.0 + 0.0 - g;
        x8 = g + width / 2.0 - 0.0;
        // t equals 2g, the icon's side length. It sets the bar's width and the tip position as
        // fractions of the icon.
        double t = Math.min(width, height) * 3.0 / 4.0;
        // With t = 75 and x = 12.5, x6 becomes 21.875 and x7 31.25.
        x6 = t * 1.0 / 8.0 + x - 0.0;
        x7 = t * 1.0 / 4.0 + x - 0.0;
    }
}
