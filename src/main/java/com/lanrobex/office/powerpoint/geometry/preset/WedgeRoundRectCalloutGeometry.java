/*
 * Builds a rounded-rectangle callout outline. The pointer rules match the square callout, and a
 * third adjust sets the corner radius and an inset text box. recompute fills every cached field
 * from the adjusts and the current width and height; getPaths and getTextBox only read them, so
 * recompute must run after any size change. The path starts on the left edge just below the
 * top-left arc and goes round the top, right, bottom and left edges with one three-point notch on
 * each, and only one notch leaves its edge.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.ArcToCommand;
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
 * Rounded rectangle with four arcs of radius adr and notch points placed by the same rules as
 * WedgeRectCalloutGeometry, plus a third adjust for the corner radius.
 */
public class WedgeRoundRectCalloutGeometry extends Geometry {

    // User parameter
    private double adjust1 = -20833.0;
    private double adjust2 = 62500.0;
    private double adjust3 = 16667.0;

    /**
     * centerX/centerY is the pointer tip and adr the corner radius; x4 and y6 are where the
     * top-right and bottom-right arcs begin.
     */
    private double centerX;
    private double centerY;
    private double adr;
    private double x1;
    private double x2;
    private double y2;
    private double x3;
    private double x4;
    private double y3;
    private double y4;
    private double x5;
    private double y5;
    private double x6;
    private double y6;
    private double x7;
    private double y7;
    private double y8;

    /**
     * hR, iD and iR are the text box's bottom, inset and right, set at the end of recompute.
     */
    private double hR;
    private double iD;
    private double iR;

    public WedgeRoundRectCalloutGeometry(double adjust1, double adjust2, double adjust3) {
        this();
        this.adjust1 = adjust1;
        this.adjust2 = adjust2;
        this.adjust3 = adjust3;
    }

    public WedgeRoundRectCalloutGeometry() {
    }

    /**
     * Keys "adj1" to "adj3" are optional and a missing one keeps its default.
     */
    public WedgeRoundRectCalloutGeometry(final Map<String, Double> adjustValues) {
        this();

        Double k = adjustValues.get("adj1");
        if (k != null) {
            adjust1 = k;
        }

        Double v = adjustValues.get("adj2");
        if (v != null) {
            adjust2 = v;
        }

        k = adjustValues.get("adj3");
        if (k != null) {
            adjust3 = k;
        }
    }

    @Override
    public final Rect2 getTextBox() {
        // Returns the inner area inset by iD on each side; the last two values are the right and
        // bottom coordinates, not a width and height.
        return new Rect2((int) iD, (int) iD, (int) iR, (int) hR);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> paths = new ArrayList<Path2>();

        Path2 p = new Path2();

        // The four arcs start at 180, 270, 0 and 90 degrees and each sweeps 90, so they round the
        // top-left, top-right, bottom-right and bottom-left corners in that order.
        p.addCommand(new MoveTo(0.0 + 0, (adr + 0)));
        // Angles are in 60000ths of a degree, so 1.08E07 is 180 degrees and 5.4E06 is a 90-degree
        // sweep.
        p.addCommand(new ArcToCommand(adr, adr, 1.08E07, 5.4E06));

        p.addCommand(new LineTo(x1, (0.0 + 0)));

        p.addCommand(new LineTo(x2, (y2+ 0)));

        p.addCommand(new LineTo(x3, (0.0 + 0)));

        p.addCommand(new LineTo(x4, (0.0+ 0)));

        p.addCommand(new ArcToCommand(adr, adr, 1.62E07, 5.4E06));

        // Right edge: down to y3, out to the apex (x5, y5), back in at y4, then on to the
        // bottom-right arc at y6.
        p.addCommand(new LineTo((width+ 0), y3));

        p.addCommand(new LineTo(x5, y5));

        p.addCommand(new LineTo((width+ 0), y4));

        p.addCommand(new LineTo(width, y6));

        p.addCommand(new ArcToCommand(adr, adr, 0.0, 5.4E06));

        p.addCommand(new LineTo(x3, (height+ 0)));

        p.addCommand(new LineTo(x6, y7));

        p.addCommand(new LineTo(x1, (height+ 0)));

        // The bottom edge ends at adr, where the bottom-left arc begins; after the left notch, the
        // close returns up to the start point (0, adr).
        p.addCommand(new LineTo((adr+ 0), (height+ 0)));

        p.addCommand(new ArcToCommand(adr, adr, 5.4E06, 5.4E06));

        p.addCommand(new LineTo(0.0+ 0, (y4+ 0)));

        p.addCommand(new LineTo(x7, y8));

        p.addCommand(new LineTo(0.0+ 0, (y3+ 0)));

        p.addCommand(new CloseCommand());

        paths.add(p);

        return paths;
    }

    @Override
    public final void recompute() {
        double adj1 = width * adjust1 / 100000.0;
        double adj2 = height * adjust2 / 100000.0;

        centerX = width / 2.0 + adj1 - 0.0;
        centerY = height / 2.0 + adj2 - 0.0;

        // This is the same aspect-rescaled comparison as in the square callout: a positive aR
        // sends the pointer to the top or bottom edge, otherwise to the left or right.
        double a = height * adj1 / width;

        double aR = Math.abs(adj2) + 0.0 - Math.abs(a);
        double _5 = (adj1 > 0.0 ? 10.0 : 5.0);
        double _6 = (adj1 > 0.0 ? 7.0 : 2.0);
        x1 = (_6 * (width)) / 12.0;
        x3 = (_5 * (width)) / 12.0;
        _5 = (adj2 > 0.0 ? 10.0 : 5.0);
        _6 = (adj2 > 0.0 ? 7.0 : 2.0);
        // Unlike WedgeRectCalloutGeometry, these fractions set y3 and y4 so that y1 and y2 stay free for the
        // corner points.
        y3 = (_6 * (height)) / 12.0;
        y4 = (_5 * (height)) / 12.0;

        double _10;
        // The apex choice matches the square callout under other field names. With the defaults on
        // 1200 by 800, aR is about 333 and adj2 is positive, so only the bottom apex (x6, y7)
        // leaves its edge, at (350, 900).
        _10 = (adj1 > 0.0 ? 0.0 : centerX);
        x7 = (aR > 0.0 ? 0.0 : _10);
        _10 = (adj2 > 0.0 ? x1 : centerX);
        x2 = (aR > 0.0 ? _10 : x1);
        _10 = (adj1 > 0.0 ? centerX : (width));
        x5 = (aR > 0.0 ? (width) : _10);
        _10 = (adj2 > 0.0 ? centerX : x1);
        x6 = (aR > 0.0 ? _10 : x1);
        _10 = (adj1 > 0.0 ? y3 : centerY);
        y8 = (aR > 0.0 ? y3 : _10);
        _10 = (adj2 > 0.0 ? 0.0 : centerY);
        y2 = (aR > 0.0 ? _10 : 0.0);
        _10 = (adj1 > 0.0 ? centerY : y3);
        y5 = (aR > 0.0 ? y3 : _10);
        _10 = (adj2 > 0.0 ? centerY : (height));
        y7 = (aR > 0.0 ? _10 : (height));

        // The radius scales with the shorter side so the arcs fit both edges; 100 by 200 with
        // 16667 gives about 16.7.
        adr = Math.min(width, height) * adjust3 / 100000.0;

        // x4 and y6 depend on adr, so they must be set after it.
        x4 = width + 0.0 - adr;

        y6 = height + 0.0 - adr;

        // 0.29289 is 1 - 1/sqrt(2), the inset of a 45-degree point on a corner arc; a radius of
        // 16.7 gives an inset of about 4.9.
        iD = adr * 29289 / 100000f;

        // For example, 1200 by 800 with the default adjust3 gives adr about 133.3, iD about 39.1,
        // iR about 1160.9 and hR about 760.9, which the text box truncates to 39, 1160 and 760.
        iR = width + 0.0 - iD;

        hR = height + 0.0 - iD;
    }
}
