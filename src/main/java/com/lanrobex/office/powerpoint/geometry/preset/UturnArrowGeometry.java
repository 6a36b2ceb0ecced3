/*
 * Draws a U-turn arrow as one closed path. A shaft of width xOffset leaves the bottom left edge
 * and bends through two arcs of radius x2 along the top. It then runs down the right side into an
 * arrow head whose tip sits at yAdjusted. The inner outline returns through two arcs of radius
 * xAdjust. recompute() clamps the five adjustments in dependency order and caches coordinates,
 * which getPaths() reads; getTextBox() always returns the whole frame.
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
import java.util.Map;

/**
 * Preset shape driven by five adjust values; recompute() must run after width or height change and
 * before getPaths(), since the path reads only the cached fields.
 */
public class UturnArrowGeometry extends Geometry
{
    private double adjust1 = 25000;
    private double adjust2 = 25000;
    private double adjust3 = 25000;
    private double adjust4 = 43750;
    private double adjust5 = 75000;

    /**
     * Values are stored unclamped; recompute() applies the limits.
     */
    public UturnArrowGeometry(double a1, double a2, double a3, double a4, double a5) {
        this();
        adjust1 = a1;
        adjust2 = a2;
        adjust3 = a3;
        adjust4 = a4;
        adjust5 = a5;
    }

    public UturnArrowGeometry() {
        // do nothing
    }

    /**
     * Keys "adj1" to "adj5" are read; a missing key keeps the field default, and a null map
     * throws.
     */
    public UturnArrowGeometry(Map<String, Double> adjustValues) {
        this();
        Double value = adjustValues.get("adj1");
        if (value != null)
            adjust1 = value;
        value = adjustValues.get("adj2");
        if (value != null)
            adjust2 = value;
        value = adjustValues.get("adj3");
        if (value != null)
            adjust3 = value;
        value = adjustValues.get("adj4");
        if (value != null)
            adjust4 = value;
        value = adjustValues.get("adj5");
        if (value != null)
            adjust5 = value;
    }

    @Override
    public final Rect2 getTextBox() {
        // This ignores every adjustment and cached field, so it does not depend on recompute().
        return new Rect2(0, 0, (int) width, (int) height);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> paths = new ArrayList<Path2>();
        Path2 path = new Path2();
        path.addCommand(new MoveTo(0, height));
        // The outer shaft edge runs to y x2, where the outer bend of radius x2 begins.
        path.addCommand(new LineTo(0, x2));
        path.addCommand(new ArcToCommand(x2, x2, 10800000, 5400000));
        path.addCommand(new LineTo(xRightBase, 0));
        path.addCommand(new ArcToCommand(x2, x2, 16200000, 5400000));
        // The path goes to the head base at yBottom, out to the frame edge, to the tip at
        // (xRightInner, yAdjusted), back to xRight, and in to the right shaft's inner edge xInner.
        path.addCommand(new LineTo(xEnd, yBottom));
        path.addCommand(new LineTo(width, yBottom));
        path.addCommand(new LineTo(xRightInner, yAdjusted));
        path.addCommand(new LineTo(xRight, yBottom));
        path.addCommand(new LineTo(xInner, yBottom));
        // The inner outline starts here, and its bends use radius xAdjust, which is x2 minus the
        // shaft width.
        path.addCommand(new LineTo(xInner, yInner));
        path.addCommand(new ArcToCommand(xAdjust, xAdjust, 0, -5400000));
        path.addCommand(new LineTo(yInner, xOffset));
        path.addCommand(new ArcToCommand(xAdjust, xAdjust, 16200000, -5400000));
        path.addCommand(new LineTo(xOffset, height));
        path.addCommand(new CloseCommand());
        paths.add(path);
        return paths;
    }

    /**
     * Cached by recompute() for getPaths(); all are lengths in the frame's units after scaling by
     * the shorter side.
     */
    private double adj1max, xOffset, half, adj3max, adj3min, xInner, centerY, yInner, yAdjusted, xAdjust, xRight,
            xRightInner, yBottom, adj4max, x2, xRightBase, xEnd;

    /**
     * Order matters: adj2 bounds adj1, adj1 bounds adj3, adj1 and adj3 give the lower bound for
     * adj5, and yBottom and xEnd bound adj4.
     */
    @Override
    public final void recompute() {
        // adj2 is held in 0..25000, so the head's half width adj2_ is at most a quarter of the
        // shorter side.
        double adj2 = adjust2;
        if(adj2 < 0) {
            adj2 = 0;
        }
        if(adj2 > 25000) {
            adj2 = 25000;
        }

        // adj1 may be at most twice adj2, so with adj2 at 25000 adj1 tops out at 50000.
        adj1max = 2 *  adj2 * 1 / 1;
        double adj1 = adjust1;
        if(adj1 < 0) {
            adj1 = 0;
        }
        if(adj1 > adj1max) {
            adj1 = adj1max;
        }
        // Divides by height; a zero height yields NaN or infinity and every later value follows.
        adj3max = (100000 - (((Math.min(width, height) * adj1) / height))) * height/ Math.min(width, height);
        // adj3max keeps the head length plus the shaft width within the height. On 200 by 100 with
        // adj1 25000, adj3max is 75000, which is 75 plus 25.
        double adj3 = adjust3;
        if(adj3 < 0) {
            adj3 = 0;
        }
        if(adj3 > adj3max) {
            adj3 = adj3max;
        }
        // adj5 cannot fall below adj1 plus adj3 scaled to the height, which keeps yBottom from
        // rising above the shaft.
        adj3min = (((adj1 + adj3) - 0) * Math.min(width, height)) / height;
        double adj5 = adjust5;
        if(adj5 < adj3min) {
            adj5 = adj3min;
        } else if(adj5 > 100000) {
            adj5 = 100000;
        }
        // Adjust values are in thousandths of a percent of the shorter side: adj1 50000 on a 200
        // by 100 shape gives xOffset 50.
        xOffset = (adj1 * Math.min(width, height)) / 100000;
        double adj2_ = (adj2 * Math.min(width, height)) / 100000;
        half = xOffset * 1 / 2;
        // horizontal inset of the arrow head's side from the shaft
        double xInset = 0 + adj2_ - half;
        double yTop = 0;
        yAdjusted = height * adj5 / 100000 + yTop;
        double adj3_ = (adj3 * Math.min(width, height)) / 100000;

        // Defaults on 200 by 100 give xOffset 25, adj2_ 25, yAdjusted 75 and adj3_ 25, so yBottom
        // is 50 and xEnd is 187.5.
        yBottom = yAdjusted + yTop - adj3_;
        xEnd = width + 0 - xInset;
        // adj4 is capped so the bend radius x2 fits within half of xEnd and within yBottom.
        adj4max = (Math.min((xEnd * 1) / 2, yBottom) * 100000) / Math.min(width, height);
        double adj4 = adjust4;
        if(adj4 < 0) {
            adj4 = 0;
        } else if(adj4 > adj4max) {
            adj4 = adj4max;
        }
        // The default 43750 is under the cap of 50000 in the 200 by 100 example, giving x2 43.75,
        // xAdjust 18.75 and yInner 43.75.
        x2 = (adj4 * Math.min(width, height)) / 100000;
        // Clamped at zero so the inner arc radius is never negative when x2 is smaller than
        // xOffset.
        xAdjust = Math.max(x2 + 0 - xOffset, 0);
        yInner = 0 + xOffset + xAdjust;
        // The head base runs from xRight to width, twice adj2_, centred on xRightInner. The right
        // shaft runs from xInner to xEnd, which are always exactly xOffset apart: 162.5 to 187.5
        // by default.
        xRightInner = width + 0 - adj2_;
        xRight = xRightInner + 0 - adj2_;
        xInner = xRight + xInset - 0;
        // The top outer edge ends here, x2 short of xEnd, where the second outer arc begins.
        xRightBase = xEnd + 0 - x2;
        centerY = (xOffset + xInner) / 2;
    }
}
