/*
 * Builds a vertically rolled scroll outline whose curl size comes from an adjust value in
 * 100000ths of the shorter side. onPositionSet clamps the adjust and derives every coordinate
 * field from it and from x and y; toPathData only reads those fields, so the position must be set
 * first. The result is three paths drawn in order: the body fill with one curl as a second
 * subpath, a DarkenLess fill of the two curls for shading, and an unfilled stroke path that traces
 * the outline plus the open curl detail lines.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VerticalScrollShape extends PathNode {

    /**
     * Default curl adjust; onPositionSet clamps it to 0..25000, so the curl is at most a quarter
     * of the shorter side.
     */
    private double adjust = 12500.0;
    /**
     * Derived lengths: offset is the curl size, and the other fields are its fractions and
     * multiples or its distance in from the right and bottom edges.
     */
    private double offset;
    private double quarterOffset;
    private double halfOffset;
    private double tripleHalfOffset;
    private double doubleOffset;
    private double rightX;
    private double rightInnerX;
    private double lowerY;
    private double bottomY;

    public VerticalScrollShape(double a) {
        this();
        adjust = a;
    }

    public VerticalScrollShape() {
    }

    /**
     * Only the "adj" key is read; a missing key keeps the default 12500.
     */
    public VerticalScrollShape(Map<String, Double> adjustValues) {
        this();
        Double adj = adjustValues.get("adj");
        if(adj != null) {
            this.adjust = adj;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> result = new ArrayList<ShapePath>();

        ShapePath frameFillAndStroke = new ShapePath();
        frameFillAndStroke.extrusionOk = false;
        frameFillAndStroke.stroke = false;

        frameFillAndStroke.addCommand(new MoveTo(halfOffset, y));
        // Angles are in 60000ths of a degree, so 5400000 is 90°, 10800000 is 180° and 16200000 is
        // 270°; a negative sweep runs the opposite way.
        frameFillAndStroke.addCommand(new ArcToCommand(halfOffset, halfOffset, 5400000.0, -5400000.0));
        frameFillAndStroke.addCommand(new LineTo(halfOffset, lowerY));
        frameFillAndStroke.addCommand(new ArcToCommand(quarterOffset, quarterOffset, 5400000.0, -10800000.0));
        frameFillAndStroke.addCommand(new LineTo(offset, bottomY));
        frameFillAndStroke.addCommand(new LineTo(offset, halfOffset));
        frameFillAndStroke.addCommand(new ArcToCommand(halfOffset, halfOffset, 10800000.0, 5400000.0));
        frameFillAndStroke.addCommand(new LineTo(rightInnerX, 0));
        frameFillAndStroke.addCommand(new ArcToCommand(halfOffset, halfOffset, 16200000.0, 10800000.0));
        frameFillAndStroke.addCommand(new LineTo(rightX, offset));
        frameFillAndStroke.addCommand(new LineTo(rightX, lowerY));
        frameFillAndStroke.addCommand(new ArcToCommand(halfOffset, halfOffset, 0.0, 5400000.0));
        frameFillAndStroke.addCommand(new CloseCommand());

        // Repeats the curl from buttonFill's first subpath so the base fill also covers it before
        // the darker shade is laid on top.
        frameFillAndStroke.addCommand(new MoveTo(doubleOffset, halfOffset));
        frameFillAndStroke.addCommand(new ArcToCommand(halfOffset, halfOffset, 0.0, 5400000.0));
        frameFillAndStroke.addCommand(new ArcToCommand(quarterOffset, quarterOffset, 5400000.0, 10800000.0));
        frameFillAndStroke.addCommand(new CloseCommand());

        result.add(frameFillAndStroke);

        ShapePath buttonFill = new ShapePath();
        buttonFill.extrusionOk = false;
        buttonFill.fill = ShapePath.FillMode.DarkenLess;
        buttonFill.stroke = false;

        buttonFill.addCommand(new MoveTo(doubleOffset, halfOffset));
        buttonFill.addCommand(new ArcToCommand(halfOffset, halfOffset, 0.0, 5400000.0));
        buttonFill.addCommand(new ArcToCommand(quarterOffset, quarterOffset, 5400000.0, 10800000.0));
        buttonFill.addCommand(new CloseCommand());

        // Second curl, starting at (offset, lowerY) with a 270° arc at halfOffset radius and then
        // a 180° arc at quarterOffset radius.
        buttonFill.addCommand(new MoveTo(offset, lowerY));
        buttonFill.addCommand(new ArcToCommand(halfOffset, halfOffset, 0.0, 16200000.0));
        buttonFill.addCommand(new ArcToCommand(quarterOffset, quarterOffset, 16200000.0, 10800000.0));
        buttonFill.addCommand(new CloseCommand());

        result.add(buttonFill);

        ShapePath buttonStroke = new ShapePath();
        buttonStroke.extrusionOk = false;
        buttonStroke.fill = ShapePath.FillMode.None;

        buttonStroke.addCommand(new MoveTo(offset, bottomY));
        buttonStroke.addCommand(new LineTo(offset, halfOffset));
        buttonStroke.addCommand(new ArcToCommand(halfOffset, halfOffset, 10800000.0, 5400000.0));
        buttonStroke.addCommand(new LineTo(rightInnerX, 0));
        buttonStroke.addCommand(new ArcToCommand(halfOffset, halfOffset, 16200000.0, 10800000.0));
        buttonStroke.addCommand(new LineTo(rightX, offset));
        buttonStroke.addCommand(new LineTo(rightX, lowerY));
        buttonStroke.addCommand(new ArcToCommand(halfOffset, halfOffset, 0.0, 5400000.0));
        buttonStroke.addCommand(new LineTo(halfOffset, y));
        buttonStroke.addCommand(new ArcToCommand(halfOffset, halfOffset, 5400000.0, 10800000.0));
        buttonStroke.addCommand(new CloseCommand());

        // The remaining subpaths have no CloseCommand, so they stroke as open curl detail lines
        // rather than closed shapes.
        buttonStroke.addCommand(new MoveTo(tripleHalfOffset, 0));
        buttonStroke.addCommand(new ArcToCommand(halfOffset, halfOffset, 16200000.0, 10800000.0));
        buttonStroke.addCommand(new ArcToCommand(quarterOffset, quarterOffset, 5400000.0, 10800000.0));
        buttonStroke.addCommand(new LineTo(doubleOffset, halfOffset));

        buttonStroke.addCommand(new MoveTo(rightX, offset));
        buttonStroke.addCommand(new LineTo(tripleHalfOffset, offset));

        buttonStroke.addCommand(new MoveTo(halfOffset, bottomY));
        buttonStroke.addCommand(new ArcToCommand(quarterOffset, quarterOffset, 16200000.0, 10800000.0));
        buttonStroke.addCommand(new LineTo(offset, lowerY));

        buttonStroke.addCommand(new MoveTo(halfOffset, y));
        buttonStroke.addCommand(new ArcToCommand(halfOffset, halfOffset, 5400000.0, -5400000.0));
        buttonStroke.addCommand(new LineTo(offset, bottomY));

        result.add(buttonStroke);


        return result;
    }

    @Override
    public final void onPositionSet() {
        // clamp the adjust value to [0, 25000]
        double a = adjust;
        // A local copy is clamped, so adjust itself keeps the caller's value; 30000 behaves as
        // 25000, and -5 behaves as 0, which gives offset 0.
        if(a < 0.0) {
            a = 0.0;
        } else if(a > 25000.0) {
            a = 25000.0;
        }

        // Example: x = 100, y = 200, adjust 12500 gives offset 12.5, halfOffset 6.25,
        // quarterOffset 3.125, tripleHalfOffset 18.75, doubleOffset 25, rightX 87.5, rightInnerX
        // 93.75, lowerY 193.75, bottomY 187.5.
        offset = a * Math.min(x, y) / 100000.0;
        halfOffset = 1.0 * offset / 2;
        quarterOffset = 1.0 * offset / 4;
        tripleHalfOffset = 0.0 + offset + 1.0 * offset / 2;
        doubleOffset = 0.0 + offset + offset;
        rightX = 0.0 + x - offset;
        rightInnerX = 0.0 + x - 1.0 * offset / 2;
        lowerY = 0.0 + y - 1.0 * offset / 2;
        bottomY = 0.0 + y - offset;
    }
}
