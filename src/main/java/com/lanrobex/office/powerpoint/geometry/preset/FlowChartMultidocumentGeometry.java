/*
 * Draws a stack of three sheets as three paths on a 21600 grid: a fill-only path with one closed
 * subpath per visible sheet area, a stroke-only path with the front sheet closed and the rear two
 * open, and a final path tracing the whole silhouette. recompute() scales grid constants to the
 * current size; getTextBox() reads yTop, yBase and xRight, so recompute() must run after a size
 * change.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.CubicBezToCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

/**
 * Three stacked sheets on a 21600 grid; recompute() values match the front sheet's corners so the
 * text area sits on it.
 */
public class FlowChartMultidocumentGeometry extends Geometry {
    private double yTop;
    /**
     * Holds grid y 20782, where the front sheet's wavy bottom meets its left edge, in shape units.
     */
    private double yBase;
    /**
     * Holds grid x 9298, the x of both control points of the front sheet's bottom curve.
     */
    private double xNeck;
    private double xArm;
    /**
     * Holds grid x 18595, the front sheet's right edge.
     */
    private double xRight;

    @Override
    public final void recompute() {
        // Example: height 21600 gives yTop 3675 exactly; other sizes scale linearly.
        yTop = height * 3675f / 21600f;
        // Height 432 gives 415.64, which the text box truncates to 415.
        yBase = height * 20782f / 21600f;
        xNeck = width * 9298f / 21600f;
        xArm = width * 12286f / 21600f;
        xRight = width * 18595f / 21600f;
    }

    @Override
    public final Rect2 getTextBox() {
        return new Rect2(0, (int) yTop, (int) xRight, (int) yBase);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> paths = new ArrayList<Path2>();

        Path2 path = new Path2();
        path.extrusionOk = false;
        path.width = 21600;
        path.height = 21600;
        // Fill only: front sheet and the two sheets behind it as three closed subpaths; the wavy
        // bottom dips below the grid to y 23542 via a control point.
        path.stroke = false;
        path.addCommand(new MoveTo(0, 20782));
        // Runs from the bottom-left corner to (18595, 18022), the lower right corner of the front
        // sheet.
        path.addCommand(new CubicBezToCommand(9298, 23542, 9298, 18022, 18595, 18022));
        path.addCommand(new LineTo(18595, 3675));
        path.addCommand(new LineTo(0, 3675));
        path.addCommand(new CloseCommand());
        // Middle sheet starts at the front sheet's top edge so only its visible strip is filled.
        path.addCommand(new MoveTo(1532, 3675));
        path.addCommand(new LineTo(1532, 1815));
        path.addCommand(new LineTo(20000, 1815));
        path.addCommand(new LineTo(20000, 16252));
        // The second control point equals the end point, and the curve ends on the front sheet's
        // right edge at y 16352; the next line climbs that edge back to the top.
        path.addCommand(new CubicBezToCommand(19298, 16252, 18595, 16352, 18595, 16352));
        path.addCommand(new LineTo(18595, 3675));
        path.addCommand(new CloseCommand());
        // Back sheet starts at the middle sheet's top edge, y 1815, for the same reason.
        path.addCommand(new MoveTo(2972, 1815));
        path.addCommand(new LineTo(2972, 0));
        path.addCommand(new LineTo(21600, 0));
        path.addCommand(new LineTo(21600, 14392));
        path.addCommand(new CubicBezToCommand(20800, 14392, 20000, 14467, 20000, 14467));
        path.addCommand(new LineTo(20000, 1815));
        path.addCommand(new CloseCommand());
        paths.add(path);

        // Stroke-only outlines of all three sheets; the rear two stay open along edges the front
        // sheet covers.
        path = new Path2();
        path.extrusionOk = false;
        path.fill = Path2.FillMode.None;
        path.width = 21600;
        path.height = 21600;
        path.addCommand(new MoveTo(0, 3675));
        path.addCommand(new LineTo(18595, 3675));
        path.addCommand(new LineTo(18595, 18022));
        // Same curve as the fill but traced backwards, so control points come in reverse order.
        path.addCommand(new CubicBezToCommand(9298, 18022, 9298, 23542, 0, 20782));
        path.addCommand(new CloseCommand());
        path.addCommand(new MoveTo(1532, 3675));
        path.addCommand(new LineTo(1532, 1815));
        path.addCommand(new LineTo(20000, 1815));
        path.addCommand(new LineTo(20000, 16252));
        path.addCommand(new CubicBezToCommand(19298, 16252, 18595, 16352, 18595, 16352));
        // A MoveTo with no CloseCommand before it leaves the middle sheet's outline open and
        // starts the back sheet's.
        path.addCommand(new MoveTo(2972, 1815));
        path.addCommand(new LineTo(2972, 0));
        path.addCommand(new LineTo(21600, 0));
        path.addCommand(new LineTo(21600, 14392));
        path.addCommand(new CubicBezToCommand(20800, 14392, 20000, 14467, 20000, 14467));
        paths.add(path);
        // Neither filled nor stroked: one closed outline around the whole stack.
        path = new Path2();
        path.fill = Path2.FillMode.None;
        path.width = 21600;
        path.height = 21600;
        path.stroke = false;
        // Walks the front sheet's bottom, then each rear sheet's bottom curve and the steps of the
        // top-left corner, so the loop encloses all three sheets.
        path.addCommand(new MoveTo(0, 20782));
        path.addCommand(new CubicBezToCommand(9298, 23542, 9298, 18022, 18595, 18022));
        path.addCommand(new LineTo(18595, 16352));
        // The middle sheet's bottom curve with its control points reversed, since it is traced
        // toward x 20000.
        path.addCommand(new CubicBezToCommand(18595, 16352, 19298, 16252, 20000, 16252));
        path.addCommand(new LineTo(20000, 14467));
        path.addCommand(new CubicBezToCommand(20000, 14467, 20800, 14392, 21600, 14392));
        path.addCommand(new LineTo(21600, 0));
        path.addCommand(new LineTo(2972, 0));
        path.addCommand(new LineTo(2972, 1815));
        path.addCommand(new LineTo(1532, 1815));
        path.addCommand(new LineTo(1532, 3675));
        path.addCommand(new LineTo(0, 3675));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }
}
