/*
 * Draws a wavy band as one closed path: a cubic curve along the top, a straight right edge, a
 * second cubic back along the bottom, and a closing left edge. adjust1, clamped to 0..20000, sets
 * the wave amplitude as a share of the height. adjust2, clamped to -10000..10000, slants the band
 * sideways. recompute() clamps both and caches every point. getPaths() and getTextBox() read only
 * those fields.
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
import java.util.Map;

/**
 * Wave band: adj1 sets the wave height and adj2 the sideways skew; recompute() must run before
 * drawing.
 */
public class WaveGeometry extends Geometry
{
    private double adjust1 = 12500;
    private double adjust2 = 0;
    /**
     * Values are stored unclamped; recompute() applies the limits.
     */
    public WaveGeometry(double a1, double a2) {
        this();
        adjust1 = a1;
        adjust2 = a2;
    }

    public WaveGeometry() {
        // do nothing
    }

    public WaveGeometry(Map<String, Double> adjustValues) {
        this();
        // A null map throws a NullPointerException here, because get is called on it directly.
        Double value = adjustValues.get("adj1");
        if (value != null)
            adjust1 = value;
        value = adjustValues.get("adj2");
        if (value != null)
            adjust2 = value;
    }

    @Override
    public final Rect2 getTextBox() {
        return new Rect2((int) boundLeft, (int) boundTop, (int) boundRight, (int) boundBottom);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> paths = new ArrayList<Path2>();
        Path2 path;

        // Top edge is one cubic wave from startX to endX, and the bottom edge runs back as a
        // second wave.
        path = new Path2();
        path.addCommand(new MoveTo(startX, yOffset));
        path.addCommand(new CubicBezToCommand(ctrlX1, ctrlY1, ctrlX2, ctrlY2, endX, yOffset));
        path.addCommand(new LineTo(endXBase, yMid));
        path.addCommand(new CubicBezToCommand(ctrl2X1, ctrl2Y1, ctrl2X2, ctrl2Y2, ctrl2EndX, yMid));
        path.addCommand(new CloseCommand());

        paths.add(path);

        return paths;
    }

    /**
     * Cached by recompute() for getPaths() and getTextBox().
     */
    private double yOffset, ctrlY1, ctrlY2, yMid, ctrl2Y2, ctrl2Y1, arcWidth;
    private double startX, ctrlX1, ctrlX2, endX, endXBase, ctrl2EndX, ctrl2X2, ctrl2X1;
    private double xArc, xLeft, xRight, boundLeft, boundRight, boundTop, boundBottom;

    @Override
    public final void recompute() {
        double adj1 = adjust1;
        if(adj1 < 0) {
            adj1 = 0;
        }
        if(adj1 > 20000) {
            adj1 = 20000;
        }

        double adj2 = adjust2;
        // Skew is limited to plus or minus 10000, one tenth of the width.
        if (adj2 < -10000) {
            adj2 = -10000;
        }
        if(adj2 > 10000) {
            adj2 = 10000;
        }

        // The default 12500 on height 80 gives yOffset 10, so the top wave's ends sit at y 10 and
        // the bottom wave's at yMid 70.
        yOffset = height * adj1 / 100000;
        // Control points lie 10/3 of the wave height from the edge; yOffset 10 puts them at -23.3
        // and 43.3.
        double off3 = yOffset * 10 / 3;
        ctrlY1 = 0 + yOffset - off3;
        ctrlY2 = yOffset + off3 - 0;

        yMid = height + 0 - yOffset;
        // The bottom control points mirror the top ones through yMid, listed in swapped order
        // because the bottom wave is traced from right to left.
        ctrl2Y2 = yMid + 0 - off3;
        ctrl2Y1 = yMid + off3 - 0;

        // adj2_ uses half the scale of adj2; with adj2 10000 on width 100, adj2_ is 10 and adj2
        // becomes 20.
        double adj2_ = adj2 * width / 100000;
        adj2 = adj2 * width / 50000;
        arcWidth = Math.abs(adj2_);
        // Only a negative skew moves the top start right, and only a positive one pulls the top
        // end left.
        double sX = adj2;
        if(sX > 0) {
            sX = 0;
        }
        startX = 0 - sX;
        double eX = adj2;
        if(!(eX > 0)) {
            eX = 0;
        }
        endX = width + 0 - eX;

        // offX is a third of endX plus sX. With no skew on width 90, offX is 30, ctrlX1 is 30 and
        // ctrlX2 is 60.
        double offX= (endX + sX) / 3;
        ctrlX1 = startX + offX - 0;
        ctrlX2 = (ctrlX1 + endX) / 2;
        // The bottom wave runs from endXBase back to ctrl2EndX. A positive skew moves its left end
        // right by eX, and a negative one pulls its right end in by sX.
        ctrl2EndX = 0 + eX - 0;
        endXBase = sX + width - 0;
        ctrl2X2 = ctrl2EndX + offX - 0;
        ctrl2X1 = (ctrl2X2 + endXBase) / 2;
        xArc = width + 0 - arcWidth;
        xLeft = width / 2 + adj2_ - 0;
        xRight = width / 2 + 0 - adj2_;

        // Text box spans only the horizontal range both waves cover, and sits twice the wave
        // height from top and bottom.
        boundLeft = Math.max(startX, ctrl2EndX);
        boundRight = Math.min(endX, endXBase);
        // 12500 on height 80 gives boundTop 20, so the box spans y 20 to 60.
        boundTop = adj1 * height / 50000;
        boundBottom = height + 0 - boundTop;
    }

}
