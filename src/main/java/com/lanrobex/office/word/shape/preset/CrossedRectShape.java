/*
 * Traces one closed polygon of twelve vertices whose corners onPositionSet derives from three
 * clamped adjustments, scaled by the shorter side of the box. The clamps run in a fixed order:
 * adj2 first, then adj1 against a bound from adj2, then adj3 against a bound from that same bound.
 * onPositionSet must run before toPathData for the coordinate fields to hold anything but 0.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrossedRectShape extends PathNode {


    /**
     * Arguments are stored raw; clamping waits for onPositionSet.
     */
    public CrossedRectShape(double adj1, double adj2, double adj3) {
        this();
        this.adjust1 = adj1;
        this.adjust2 = adj2;
        this.adjust3 = adj3;
    }

    public CrossedRectShape() {
    }

    /**
     * A missing key keeps the 25000 default for that adjustment.
     */
    public CrossedRectShape(Map<String, Double> guides) {
        this();
        Double temp = guides.get("adj1");
        if (temp != null) {
            this.adjust1 = temp.doubleValue();
        }
        temp = guides.get("adj2");
        if (temp != null) {
            this.adjust2 = temp.doubleValue();
        }
        temp = guides.get("adj3");
        if (temp != null) {
            this.adjust3 = temp.doubleValue();
        }
    }

    @Override
    public final List<ShapePath> toPathData() {

        List<ShapePath> pathDatas = new ArrayList<ShapePath>();

        {
            ShapePath pathData = new ShapePath();

            pathData.addCommand(new MoveTo(0, yBottomEdge));

            pathData.addCommand(new LineTo(inset, yTopEdge));
            pathData.addCommand(new LineTo(inset, yTopInner));
            pathData.addCommand(new LineTo(xLeftInner, yTopInner));
            pathData.addCommand(new LineTo(xLeftInner, inset));

            pathData.addCommand(new LineTo(xLeftEdge, inset));

            pathData.addCommand(new LineTo(xRightEdge, 0));

            pathData.addCommand(new LineTo(x, inset));
            pathData.addCommand(new LineTo(xRightInner, inset));
            pathData.addCommand(new LineTo(xRightInner, yBottomInner));

            pathData.addCommand(new LineTo(inset, yBottomInner));

            pathData.addCommand(new LineTo(inset, y));

            pathData.addCommand(new CloseCommand());
            pathDatas.add(pathData);
        }

        return pathDatas;
    }

    @Override
    public final void onPositionSet() {
        // adjusted value
        double adj2ToUse;
        final double adj2max = 50000;
        if (adjust2 < 0)
            adj2ToUse = 0.0;
        else if (adjust2 > adj2max)
            adj2ToUse = adj2max;
        else
            adj2ToUse = adjust2;

        // adj1 may be at most twice the clamped adj2.
        this.maxAdjust1 = 2.0 * adj2ToUse / 1.0;
        // adjusted value
        double adj1ToUse;
        if (adjust1 < 0)
            adj1ToUse = 0.0;
        else if (adjust1 > maxAdjust1)
            adj1ToUse = maxAdjust1;
        else
            adj1ToUse = adjust1;

        // adjusted value
        double adj3ToUse;
        // The cap for adj3 uses maxAdjust1, not the clamped adj1, so it depends only on adj2: with
        // adj2 = 25000 it is 50000 whatever adj1 is.
        this.maxAdjust3 = 100000.0 - maxAdjust1;
        if (adjust3 < 0)
            adj3ToUse = 0.0;
        else if (adjust3 > maxAdjust3)
            adj3ToUse = maxAdjust3;
        else
            adj3ToUse = adjust3;

        // Example with x = 200, y = 100 and all three adjustments at 25000. The shorter side is
        // 100, so inset = 25, xLeftEdge = 150, yTopEdge = 50, xRightEdge = 175, yBottomEdge = 75,
        // xLeftInner = 162.5, xRightInner = 187.5, yTopInner = 62.5 and yBottomInner = 87.5.
        this.inset = adj3ToUse * Math.min(x, y) / 100000.0;

        double adj2ToUseTimesMinXY = Math.min(x, y) * adj2ToUse / 50000.0;
        this.xLeftEdge = x + 0.0 - adj2ToUseTimesMinXY;
        this.yTopEdge = y + 0.0 - adj2ToUseTimesMinXY;
        // These use half the offset of the pair above, so xRightEdge lies midway between xLeftEdge
        // and x, and yBottomEdge midway between yTopEdge and y.
        double adj2ToUseTimes100000 = adj2ToUse * Math.min(x, y) / 100000.0;
        this.xRightEdge = x + 0.0 - adj2ToUseTimes100000;
        this.yBottomEdge = y + 0.0 - adj2ToUseTimes100000;
        double adj1ToUseTimesMinXY = adj1ToUse * Math.min(x, y) / 200000.0;
        this.xLeftInner = xRightEdge + 0.0 - adj1ToUseTimesMinXY;
        this.xRightInner = xRightEdge + adj1ToUseTimesMinXY - 0.0;
        this.yTopInner = yBottomEdge + 0.0 - adj1ToUseTimesMinXY;
        this.yBottomInner = yBottomEdge + adj1ToUseTimesMinXY - 0.0;
        this.ratio = adj1ToUseTimesMinXY * inset / adj2ToUseTimes100000;
        this.midXLeft = (this.inset + this.xRightInner) / 2.0;
        this.midYTop = (this.inset + this.yBottomInner) / 2.0;
    }

    private double xLeftInner, yTopInner, xRightInner, yBottomInner,
            xLeftEdge, yTopEdge, xRightEdge, yBottomEdge, inset, midXLeft,
            midYTop, ratio;

    private double maxAdjust3, maxAdjust1;


    private double adjust1 = 25000;
    private double adjust2 = 25000;
    private double adjust3 = 25000;
}
