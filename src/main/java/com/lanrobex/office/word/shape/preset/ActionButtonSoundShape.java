/*
 * Draws a frame with a centred six-sided figure and three short segments to its right, all placed
 * inside a square whose side is 3/4 of the shorter frame side. onPositionSet computes eleven
 * cached coordinates from x and y, which toPathData then reads without changing; onPositionSet
 * must run after each size change. The first path holds the frame plus the figure, the second
 * darkens the figure, the third strokes the figure along with the segments, and the fourth strokes
 * the frame.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.geometry.ShapePath.FillMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Preset shape drawn as four paths. The third path strokes the inner outline and adds three
 * separate line segments.
 */
public class ActionButtonSoundShape extends PathNode {

    /**
     * x1 and x5 are the square's left and right edges, and y4 and y3 are its top and bottom; the
     * remaining fields are measured from x1 or y4.
     */
    private double x1;
    private double y1;
    private double y2;
    private double x2;
    private double x3;
    private double y3;
    private double y4;
    private double x4;
    private double x5;
    private double y5;
    private double y6;

    /**
     * The inner points are valid only after onPositionSet has run for the current x and y.
     */
    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> list = new ArrayList<ShapePath>();
        {
            ShapePath path = new ShapePath();
            path.extrusionOk = false;
            path.stroke = false;
            path.addCommand(new MoveTo(0, 0));
            path.addCommand(new LineTo(x, 0));
            path.addCommand(new LineTo(x, y));
            path.addCommand(new LineTo(0, y));
            path.addCommand(new CloseCommand());
            // With x = y = 160 the figure's corners are (20, 57.5), (20, 102.5), (57.5, 102.5),
            // (95, 140), (95, 20) and (57.5, 57.5), so it touches the square's top and bottom at
            // x3.
            path.addCommand(new MoveTo(x1, y1));
            path.addCommand(new LineTo(x1, y2));
            path.addCommand(new LineTo(x2, y2));
            path.addCommand(new LineTo(x3, y3));
            path.addCommand(new LineTo(x3, y4));
            path.addCommand(new LineTo(x2, y1));
            path.addCommand(new CloseCommand());
            list.add(path);
        }
        {
            ShapePath path = new ShapePath();
            path.extrusionOk = false;
            path.fill = FillMode.Darken;
            path.stroke = false;
            path.addCommand(new MoveTo(x1, y1));
            path.addCommand(new LineTo(x1, y2));
            path.addCommand(new LineTo(x2, y2));
            path.addCommand(new LineTo(x3, y3));
            path.addCommand(new LineTo(x3, y4));
            path.addCommand(new LineTo(x2, y1));
            path.addCommand(new CloseCommand());
            list.add(path);
        }
        {
            ShapePath path = new ShapePath();
            path.extrusionOk = false;
            path.fill = FillMode.None;
            // The outline visits the same six corners as the fills, in reverse order.
            path.addCommand(new MoveTo(x1, y1));
            path.addCommand(new LineTo(x2, y1));
            path.addCommand(new LineTo(x3, y4));
            path.addCommand(new LineTo(x3, y3));
            path.addCommand(new LineTo(x2, y2));
            path.addCommand(new LineTo(x1, y2));
            path.addCommand(new CloseCommand());
            // These three segments are open, with no CloseCommand; each MoveTo starts a new
            // segment instead of joining it to the outline above.
            path.addCommand(new MoveTo(x4, y1));
            path.addCommand(new LineTo(x5, y5));
            // The middle segment stays level at the frame's vertical centre, while the outer two
            // slope between y1 and y5 and between y2 and y6.
            path.addCommand(new MoveTo(x4, y / 2.0));
            path.addCommand(new LineTo(x5, y / 2.0));
            path.addCommand(new MoveTo(x4, y2));
            path.addCommand(new LineTo(x5, y6));
            list.add(path);
        }
        {
            ShapePath path = new ShapePath();
            // This frame layer keeps the ShapePath defaults for stroke and extrusionOk.
            path.fill = FillMode.None;
            path.addCommand(new MoveTo(0, 0));
            path.addCommand(new LineTo(x, 0));
            path.addCommand(new LineTo(x, y));
            path.addCommand(new LineTo(0, y));
            path.addCommand(new CloseCommand());
            list.add(path);
        }
        return list;
    }

    @Override
    public final void onPositionSet() {
        // Everything is placed in a centred square of side adj2 = 3/4 of the shorter side,
        // starting at x1 across and y4 down.
        double minimum = Math.min(x, y);
        double adj1 = 3.0 * minimum / 8.0;
        double adj2 = minimum * 3.0 / 4.0;
        double xz = x / 2.0;
        double yz = y / 2.0;
        // adj1 is half of adj2, so yz ± adj1 and xz ± adj1 are the square's edges; y / 2.0 in
        // toPathData equals yz, the square's middle.
        y4 = -0 + yz - adj1;
        y3 = -0 + yz + adj1;
        x1 = -0 + xz - adj1;
        x5 = -0 + xz + adj1;
        // Offsets are sixteenths and eighths of adj2. With x=y=160 and adj2=120, y4=20, so y5=35,
        // y1=57.5, y2=102.5 and y6=125.
        y5 = -0 + y4 + adj2 * 1 / 8;
        y1 = -0 + y4 + adj2 * 5 / 16;
        y2 = -0 + y4 + adj2 * 11 / 16;
        y6 = -0 + y4 + adj2 * 7 / 8;
        // These lines read x1 and y4, so x1 and y4 must be set first. With the same 160 example x2
        // = 57.5, x3 = 95 and x4 = 110. If x or y is zero, every point falls on the frame centre.
        x2 = -0 + x1 + adj2 * 5 / 16;
        x3 = -0 + x1 + adj2 * 5 / 8;
        x4 = -0 + x1 + adj2 * 3 / 4;
    }

}
