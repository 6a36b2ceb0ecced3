/*
 * Builds a rectangular callout outline with a pointer whose tip is the shape's center moved by the
 * two adjust values. recompute turns the adjusts and the current width and height into cached
 * corner and notch coordinates. getPaths and getTextBox only read those cached fields and never
 * call recompute, so recompute has to run first. The path has a three-point notch on every edge,
 * but recompute lays three of them flat along their edges, so only one pointer shows: the one on
 * the side the tip lies beyond most.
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
import java.util.Map;

/**
 * Closed sixteen-vertex outline whose notch points move with the two adjust values; call recompute
 * after width or height change so the cached coordinates match the new size.
 */
public class WedgeRectCalloutGeometry extends Geometry {

    // Input paramter
    private double adjust1 = -20833.0;
    private double adjust2 = 62500.0;

    /**
     * The pointer tip; with the defaults and a 1200 by 800 shape it is (350, 900), below the
     * bottom edge.
     */
    private double centerX;
    private double centerY;
    /**
     * x1/x3 and y1/y3 are where each notch leaves and rejoins its edge, and x2/y2, x4/y4, x5/y5
     * and x6/y6 are the notch apexes on the top, right, bottom and left edges.
     */
    private double x1;
    private double x2;
    private double y2;
    private double x3;
    private double y1;
    private double x4;
    private double y4;
    private double y3;
    private double x5;
    private double y5;
    private double x6;
    private double y6;

    /**
     * Values are in hundred-thousandths, so 50000 means half the width or height.
     */
    public WedgeRectCalloutGeometry(double adjust1, double adjust2) {
        this();
        this.adjust1 = adjust1;
        this.adjust2 = adjust2;
    }

    public WedgeRectCalloutGeometry() {
    }

    /**
     * Only the "adj1" and "adj2" keys are read; a missing key keeps its default, but a null map
     * throws.
     */
    public WedgeRectCalloutGeometry(final Map<String, Double> adjustValues) {
        this();

        Double k = adjustValues.get("adj1");
        if (k != null) {
            adjust1 = k;
        }

        Double v = adjustValues.get("adj2");
        if (v != null) {
            adjust2 = v;
        }
    }

    @Override
    public final Rect2 getTextBox() {
        // The text box is the whole bounding box, and the casts truncate fractional sizes, so
        // 100.7 becomes 100.
        return new Rect2(0, 0, (int) width, (int) height);
    }

    @Override
    public final List<Path2> getPaths() {
        // Starts at the top-left corner and walks the top, right, bottom and left edges, putting
        // in each edge's notch on the way.
        List<Path2> paths = new ArrayList<Path2>();

        Path2 p = new Path2();

        p.addCommand(new MoveTo(0.0 + 0, (0.0 + 0)));
        p.addCommand(new LineTo(x1, (0.0 + 0)));
        p.addCommand(new LineTo(x2, (y2+ 0)));
        p.addCommand(new LineTo(x3, (0.0 + 0)));
        p.addCommand(new LineTo(width, (0.0 + 0)));
        p.addCommand(new LineTo(width, (y1 + 0)));
        p.addCommand(new LineTo(x4, (y4 + 0)));
        p.addCommand(new LineTo(width, (y3+ 0)));
        p.addCommand(new LineTo(width, (height+ 0)));
        p.addCommand(new LineTo(x3, (height+ 0)));
        p.addCommand(new LineTo(x5, (y5+ 0)));
        p.addCommand(new LineTo(x1, (height+ 0)));
        p.addCommand(new LineTo(0.0+ 0, (height+ 0)));
        p.addCommand(new LineTo(0.0+ 0, (y3+ 0)));
        p.addCommand(new LineTo(x6, (y6+ 0)));
        p.addCommand(new LineTo(0.0+ 0, (y1+ 0)));
        p.addCommand(new CloseCommand());

        paths.add(p);

        return paths;
    }

    @Override
    public final void recompute() {
        // Convert the fractional adjusts to absolute offsets, e.g. width 1200 with -20833 gives
        // about -250.
        double adj1 = width * adjust1 / 100000.0;
        double adj2 = height * adjust2 / 100000.0;

        // The offsets are not clamped, so the tip can lie well outside the box.
        centerX = width / 2.0 + adj1 - 0.0;
        centerY = height / 2.0 + adj2 - 0.0;

        // Rescales the horizontal offset to height units so it can be compared with adj2; a width
        // of zero gives an infinite or NaN result here.
        double a = height * adj1 / width;

        // A positive aR means the vertical offset outweighs the horizontal one, which picks the
        // edge the notch points sit on.
        double aR = Math.abs(adj2) + 0.0 - Math.abs(a);
        // _5 and _6 are scratch values, used first for the x twelfths and then for the y twelfths.
        double _5 = (adj1 > 0.0 ? 10.0 : 5.0);
        double _6 = (adj1 > 0.0 ? 7.0 : 2.0);
        // The sign of adj1 picks fractions of twelve: 2/12 and 5/12 when not positive, 7/12 and
        // 10/12 when positive; width 1200 gives 200 and 500.
        x1 = (_6 * (width)) / 12.0;
        x3 = (_5 * (width)) / 12.0;
        // The same choice for y follows the sign of adj2; height 800 with a positive adj2 gives y1
        // about 466.7 and y3 about 666.7.
        _5 = (adj2 > 0.0 ? 10.0 : 5.0);
        _6 = (adj2 > 0.0 ? 7.0 : 2.0);
        y1 = (_6 * (height)) / 12.0;
        y3 = (_5 * (height)) / 12.0;

        double _10;
        // Each apex is either the tip or a point on its own edge. With aR > 0 the tip goes to the
        // top notch when adj2 is not positive and to the bottom notch otherwise; if not, it goes
        // to the left notch when adj1 is not positive and to the right otherwise, and aR of
        // exactly zero counts as horizontal. With the defaults on 1200 by 800, aR is about 333, so
        // (x5, y5) becomes (350, 900) and the bottom notch runs (500, 800), (350, 900), (200,
        // 800).
        _10 = (adj1 > 0.0 ? 0.0 : centerX);
        x6 = (aR > 0.0 ? 0.0 : _10);
        _10 = (adj2 > 0.0 ? x1 : centerX);
        x2 = (aR > 0.0 ? _10 : x1);
        _10 = (adj1 > 0.0 ? centerX : (width));
        x4 = (aR > 0.0 ? (width) : _10);
        _10 = (adj2 > 0.0 ? centerX : x1);
        x5 = (aR > 0.0 ? _10 : x1);
        _10 = (adj1 > 0.0 ? y1 : centerY);
        y6 = (aR > 0.0 ? y1 : _10);
        _10 = (adj2 > 0.0 ? 0.0 : centerY);
        y2 = (aR > 0.0 ? _10 : 0.0);
        _10 = (adj1 > 0.0 ? centerY : y1);
        y4 = (aR > 0.0 ? y1 : _10);
        _10 = (adj2 > 0.0 ? centerY : (height));
        y5 = (aR > 0.0 ? _10 : (height));
    }
}
