/*
 * Draws a frame with a centred many-sided figure whose corners come from a fixed table of grid
 * offsets. onPositionSet computes nineteen cached coordinates from x and y. The three figure paths
 * in toPathData all visit the same points: the two fills go in one direction and the outline goes
 * in reverse. The figure layers turn extrusionOk off, and only the last layer, the frame outline,
 * keeps the ShapePath defaults. onPositionSet must be called whenever x or y changes, before
 * toPathData.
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
 * Preset shape drawn as four paths: an unstroked fill with a cutout, a darkened fill of the inner
 * figure, the inner figure's outline, and the outer rectangle's outline.
 */
public class ActionButtonMovieShape extends PathNode {

    /**
     * Each coordinate is set once per onPositionSet call and only read afterwards. The x values
     * increase in the order x1, x2, x3, x4, x10, x5, x6, x9, x7, x8, and the y values in the order
     * y1, y10, y8, y9, y3, y2, y5, y7, y4.
     */
    private double x1;
    private double y1;
    private double y2;
    private double x2;
    private double x3;
    private double y3;
    private double x4;
    private double y4;
    private double x5;
    private double y5;
    private double x6;
    private double x7;
    private double y7;
    private double x8;
    private double y8;
    private double x9;
    private double y9;
    private double y10;
    private double x10;

    /**
     * Relies on onPositionSet having run since x and y last changed; before that every inner point
     * is zero.
     */
    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> list = new ArrayList<ShapePath>();
        {
            ShapePath path = new ShapePath();
            path.extrusionOk = false;
            path.stroke = false;
            // The outer rectangle and the inner figure share one path, so the inner figure is
            // drawn as a hole or overlap depending on the path's fill rule.
            path.addCommand(new MoveTo(0, 0));
            path.addCommand(new LineTo(x, 0));
            path.addCommand(new LineTo(x, y));
            path.addCommand(new LineTo(0, y));
            path.addCommand(new CloseCommand());
            // The inner subpath starts at (x1, y1) and runs down the left edge to y2 first; its
            // close returns from (x2, y1) to the start point.
            path.addCommand(new MoveTo(x1, y1));
            path.addCommand(new LineTo(x1, y2));
            path.addCommand(new LineTo(x2, y2));
            path.addCommand(new LineTo(x3, y3));
            path.addCommand(new LineTo(x4, y3));
            path.addCommand(new LineTo(x4, y4));
            path.addCommand(new LineTo(x5, y4));
            path.addCommand(new LineTo(x5, y5));
            path.addCommand(new LineTo(x6, y5));
            // Points (x8, y7) and (x8, y8) lie on the square's right edge, just as (x1, y1) and
            // (x1, y2) lie on its left edge, so the figure touches both sides of the square.
            path.addCommand(new LineTo(x7, y7));
            path.addCommand(new LineTo(x8, y7));
            path.addCommand(new LineTo(x8, y8));
            path.addCommand(new LineTo(x7, y8));
            path.addCommand(new LineTo(x9, y9));
            path.addCommand(new LineTo(x5, y9));
            path.addCommand(new LineTo(x5, y8));
            path.addCommand(new LineTo(x10, y10));
            path.addCommand(new LineTo(x3, y10));
            path.addCommand(new LineTo(x2, y1));
            path.addCommand(new CloseCommand());
            list.add(path);
        }
        {
            // Same inner outline as the first path, filled darker so the figure stands out from
            // the rectangle.
            ShapePath path = new ShapePath();
            path.extrusionOk = false;
            path.fill = FillMode.Darken;
            path.stroke = false;
            path.addCommand(new MoveTo(x1, y1));
            path.addCommand(new LineTo(x1, y2));
            path.addCommand(new LineTo(x2, y2));
            path.addCommand(new LineTo(x3, y3));
            path.addCommand(new LineTo(x4, y3));
            path.addCommand(new LineTo(x4, y4));
            path.addCommand(new LineTo(x5, y4));
            path.addCommand(new LineTo(x5, y5));
            path.addCommand(new LineTo(x6, y5));
            path.addCommand(new LineTo(x7, y7));
            path.addCommand(new LineTo(x8, y7));
            path.addCommand(new LineTo(x8, y8));
            path.addCommand(new LineTo(x7, y8));
            path.addCommand(new LineTo(x9, y9));
            path.addCommand(new LineTo(x5, y9));
            path.addCommand(new LineTo(x5, y8));
            path.addCommand(new LineTo(x10, y10));
            path.addCommand(new LineTo(x3, y10));
            path.addCommand(new LineTo(x2, y1));
            path.addCommand(new CloseCommand());
            list.add(path);
        }
        {
            // Traces the inner outline in reverse order; the points match the two fills so the
            // stroke lines up with their edges.
            ShapePath path = new ShapePath();
            // This layer leaves stroke at its default and sets fill to None, so only the outline
            // shows.
            path.extrusionOk = false;
            path.fill = FillMode.None;
            path.addCommand(new MoveTo(x1, y1));
            path.addCommand(new LineTo(x2, y1));
            path.addCommand(new LineTo(x3, y10));
            path.addCommand(new LineTo(x10, y10));
            path.addCommand(new LineTo(x5, y8));
            path.addCommand(new LineTo(x5, y9));
            path.addCommand(new LineTo(x9, y9));
            path.addCommand(new LineTo(x7, y8));
            path.addCommand(new LineTo(x8, y8));
            path.addCommand(new LineTo(x8, y7));
            path.addCommand(new LineTo(x7, y7));
            path.addCommand(new LineTo(x6, y5));
            path.addCommand(new LineTo(x5, y5));
            path.addCommand(new LineTo(x5, y4));
            path.addCommand(new LineTo(x4, y4));
            path.addCommand(new LineTo(x4, y3));
            path.addCommand(new LineTo(x3, y3));
            path.addCommand(new LineTo(x2, y2));
            path.addCommand(new LineTo(x1, y2));
            path.addCommand(new CloseCommand());
            list.add(path);
        }
        {
            // The outer frame is stroked last so it draws over the inner figure.
            ShapePath path = new ShapePath();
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
        // The figure is fitted into a centred square based on the shorter side, so it keeps its
        // proportions on a non-square frame.
        double minimum = Math.min(x, y);
        // adj1 is half of adj2, so the square runs from centre - adj1 to centre + adj1. Example:
        // x=800, y=400 gives adj1=150, adj2=300, so the square spans x 250..550 and y 50..350.
        double adj1 = 3.0 * minimum / 8.0;
        // adj2 is the side of the square. When either side of the frame is zero, adj2 is zero too
        // and every inner point collapses to (x / 2, y / 2).
        double adj2 = minimum * 3.0 / 4.0;
        // xz and yz are the frame centre. Every x is measured from xz - adj1 and every y from yz -
        // adj1, so the figure follows the centre when the frame is not square.
        double xz = x / 2.0;
        double yz = y / 2.0;
        // offsets are given on a 21600 unit grid spanning the inner square
        x2 = -0 + xz - adj1 + 1455.0 * adj2 / 21600.0;
        // x1 is the square's left edge and x8 its right edge, which are the 0 and 21600 ends of
        // the grid.
        x1 = xz - adj1;
        // No assignment here reads another, so the order of these lines does not matter. With x =
        // y = 800 the scale adj2 / 21600 is 1/36, measured from a left edge of 100, so x2 ≈ 140.4,
        // x3 ≈ 152.9 and x4 ≈ 164.6.
        x3 = -0 + xz - adj1 + 1905.0 * adj2 / 21600.0;
        x4 = -0 + xz - adj1 + 2325.0 * adj2 / 21600.0;
        // The y offsets use the same scale from the square's top, yz - adj1. In the 800 example y1
        // ≈ 246.7, y10 ≈ 259.2, y2 ≈ 365.4 and y4 ≈ 533.1.
        y4 = -0 + yz - adj1 + 15592.0 * adj2 / 21600.0;
        y5 = -0 + yz - adj1 + 13342.0 * adj2 / 21600.0;
        x6 = -0 + xz - adj1 + 19335.0 * adj2 / 21600.0;
        x7 = -0 + xz - adj1 + 20595.0 * adj2 / 21600.0;
        y7 = -0 + yz - adj1 + 14580.0 * adj2 / 21600.0;
        x8 = xz + adj1;
        y8 = -0 + yz - adj1 + 6630.0 * adj2 / 21600.0;
        x9 = -0 + xz - adj1 + 19725.0 * adj2 / 21600.0;
        y9 = -0 + yz - adj1 + 7492.0 * adj2 / 21600.0;
        x10 = -0 + xz - adj1 + 16155.0 * adj2 / 21600.0;
        y1 = -0 + yz - adj1 + 5280.0 * adj2 / 21600.0;
        y10 = -0 + yz - adj1 + 5730.0 * adj2 / 21600.0;
        y2 = -0 + yz - adj1 + 9555.0 * adj2 / 21600.0;
        y3 = -0 + yz - adj1 + 9067.0 * adj2 / 21600.0;
        // With x = y = 800, x10 ≈ 548.8, x5 = 572.5 and x8 = 700, so these points fall in the
        // right part of the square.
        x5 = -0 + xz - adj1 + 17010.0 * adj2 / 21600.0;
    }

}
