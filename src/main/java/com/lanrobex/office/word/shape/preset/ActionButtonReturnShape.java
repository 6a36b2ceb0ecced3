/*
 * Draws a frame with a centred figure made of straight edges and four quarter-turn arcs: two of
 * radius arcRadiusA and two of radius arcRadiusB. onPositionSet fills the twelve point fields and
 * both radii from x and y. toPathData reads those fields together with x / 2.0, which it computes
 * itself. The first two paths share one command sequence, the third traces the figure again for
 * stroking, and the fourth strokes the frame. onPositionSet must run after each size change.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.geometry.ShapePath.FillMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Preset shape drawn as four paths: a fill with the inner figure cut from the rectangle, a
 * darkened fill of the figure, the figure's outline, and the rectangle's outline.
 */
public class ActionButtonReturnShape extends PathNode {

    /**
     * x1 and x6 are the square's right and left edges, and y2 and y5 are its top and bottom; x2 to
     * x5, x7, y1, y3 and y4 all lie between them.
     */
    private double x1;
    private double y1;
    private double x2;
    private double y2;
    private double x3;
    private double y3;
    private double x4;
    private double y4;
    private double x5;
    private double x6;
    private double y5;
    private double x7;
    private double arcRadiusB;
    private double arcRadiusA;

    /**
     * Needs onPositionSet to have run since x and y last changed, because all inner points and
     * radii are cached fields.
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
            // With x = y = 800 the figure starts at (700, 250), goes to (550, 100) on the square's
            // top edge and back to (400, 250), then runs along y1 to (475, 250) before dropping to
            // (475, 475), where the first arc begins.
            path.addCommand(new MoveTo(x1, y1));
            path.addCommand(new LineTo(x2, y2));
            path.addCommand(new LineTo(x / 2.0, y1));
            path.addCommand(new LineTo(x3, y1));
            path.addCommand(new LineTo(x3, y3));
            // Arc angles are in 60000ths of a degree, so 5400000 is 90 degrees and 10800000 is
            // 180. Each arc continues from the current point, so the LineTo before it fixes where
            // the arc starts.
            path.addCommand(new ArcToCommand(arcRadiusA, arcRadiusA, 0, 5400000));
            path.addCommand(new LineTo(x4, y4));
            path.addCommand(new ArcToCommand(arcRadiusA, arcRadiusA, 5400000, 5400000));
            // After the two arcs the line returns to y1 at x5 = 250 and runs out to the left edge
            // at x6 = 100.
            path.addCommand(new LineTo(x5, y1));
            path.addCommand(new LineTo(x6, y1));
            path.addCommand(new LineTo(x6, y3));
            // A negative sweep bends this arc the other way from the quarter-arcs of radius
            // arcRadiusA.
            path.addCommand(new ArcToCommand(arcRadiusB, arcRadiusB, 10800000, -5400000));
            // x / 2.0 is the same centre line as xz in onPositionSet.
            path.addCommand(new LineTo(x / 2.0, y5));
            path.addCommand(new ArcToCommand(arcRadiusB, arcRadiusB, 5400000, -5400000));
            // A line then runs to (x7, y1), which is (625, 250) in the example, and the close
            // joins it back to (x1, y1).
            path.addCommand(new LineTo(x7, y1));
            path.addCommand(new CloseCommand());
            list.add(path);
        }
        {
            ShapePath path = new ShapePath();
            path.extrusionOk = false;
            // This layer repeats the first path's inner subpath exactly, without the frame
            // rectangle.
            path.fill = FillMode.Darken;
            path.stroke = false;
            path.addCommand(new MoveTo(x1, y1));
            path.addCommand(new LineTo(x2, y2));
            path.addCommand(new LineTo(x / 2.0, y1));
            path.addCommand(new LineTo(x3, y1));
            path.addCommand(new LineTo(x3, y3));
            path.addCommand(new ArcToCommand(arcRadiusA, arcRadiusA, 0, 5400000));
            path.addCommand(new LineTo(x4, y4));
            path.addCommand(new ArcToCommand(arcRadiusA, arcRadiusA, 5400000, 5400000));
            path.addCommand(new LineTo(x5, y1));
            path.addCommand(new LineTo(x6, y1));
            path.addCommand(new LineTo(x6, y3));
            path.addCommand(new ArcToCommand(arcRadiusB, arcRadiusB, 10800000, -5400000));
            path.addCommand(new LineTo(x / 2.0, y5));
            path.addCommand(new ArcToCommand(arcRadiusB, arcRadiusB, 5400000, -5400000));
            path.addCommand(new LineTo(x7, y1));
            path.addCommand(new CloseCommand());
            list.add(path);
        }
        {
            // This outline follows the figure in the opposite direction, with the two radii
            // swapped, so its curves are not a plain reverse of the fill path.
            ShapePath path = new ShapePath();
            path.extrusionOk = false;
            path.fill = FillMode.None;
            path.addCommand(new MoveTo(x1, y1));
            path.addCommand(new LineTo(x7, y1));
            path.addCommand(new LineTo(x7, y3));
            path.addCommand(new ArcToCommand(arcRadiusB, arcRadiusB, 0, 5400000));
            // In this outline the points next to the arcs are (x4, y5) and (x / 2.0, y4), whereas
            // the fill paths use (x / 2.0, y5) and (x4, y4).
            path.addCommand(new LineTo(x4, y5));
            path.addCommand(new ArcToCommand(arcRadiusB, arcRadiusB, 5400000, 5400000));
            path.addCommand(new LineTo(x6, y1));
            path.addCommand(new LineTo(x5, y1));
            path.addCommand(new LineTo(x5, y3));
            path.addCommand(new ArcToCommand(arcRadiusA, arcRadiusA, 10800000, -5400000));
            path.addCommand(new LineTo(x / 2.0, y4));
            path.addCommand(new ArcToCommand(arcRadiusA, arcRadiusA, 5400000, -5400000));
            path.addCommand(new LineTo(x3, y1));
            path.addCommand(new LineTo(x / 2.0, y1));
            path.addCommand(new LineTo(x2, y2));
            path.addCommand(new CloseCommand());
            list.add(path);
        }
        {
            ShapePath path = new ShapePath();
            // The frame layer leaves extrusionOk and stroke at their defaults.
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
        // The figure sits in a centred square of side adj2 = 3/4 of the shorter side, so it keeps
        // its proportions.
        double minimum = Math.min(x, y);
        // adj1 is half of adj2, so xz ± adj1 and yz ± adj1 bound a square of side adj2.
        double adj1 = 3.0 * minimum / 8.0;
        double adj2 = minimum * 3.0 / 4.0;
        double xz = x / 2.0;
        double yz = y / 2.0;
        // y2 is the square's top and x6 its left edge; all other points are fractions of adj2
        // measured from these. Example: x=y=800 gives adj2=600 and y2=100, so y1=250, y3=475 and
        // y4=550.
        y2 = -0 + yz - adj1;
        y5 = -0 + yz + adj1;
        x6 = -0 + xz - adj1;
        x1 = -0 + xz + adj1;
        // These lines read y2 and x6, so both must be assigned before them; the order of the rest
        // does not matter. Because adj2 is a double, adj2 * 3 / 4 keeps its fraction even though
        // the literals are integers.
        y4 = -0 + y2 + adj2 * 3 / 4;
        y3 = -0 + y2 + adj2 * 5 / 8;
        y1 = -0 + y2 + adj2 * 1 / 4;
        x7 = -0 + x6 + adj2 * 7 / 8;
        // Continuing the x = y = 800 example: x7 = 625, x2 = 550, x3 = 475, x4 = 325 and x5 = 250.
        x2 = -0 + x6 + adj2 * 3 / 4;
        x3 = -0 + x6 + adj2 * 5 / 8;
        x4 = -0 + x6 + adj2 * 3 / 8;
        x5 = -0 + x6 + adj2 * 1 / 4;
        // arcRadiusB is three times arcRadiusA, so the outer curves are wider than the inner ones.
        // With adj2=600 the radii are 225 and 75.
        arcRadiusB = adj2 * 3 / 8;
        arcRadiusA = adj2 * 1 / 8;
    }

}
