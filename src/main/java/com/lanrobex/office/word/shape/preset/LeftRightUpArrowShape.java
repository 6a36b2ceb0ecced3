/*
 * Builds a single closed outline for an arrow pointing left, right and up. The field defaults and
 * the two adjust-map constructors feed onPositionSet, which clamps the three adjusts in a chain
 * (adjust2, then adjust1 against adjust2, then adjust3 against adjust1's limit). It then derives
 * every edge coordinate from x, y and the shorter side. toPathData only reads those fields, so it
 * reflects the size as of the last onPositionSet call.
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

/**
 * Shape driven by three adjust values whose limits chain: adjust2 bounds adjust1, and adjust1's
 * limit bounds adjust3.
 */
public class LeftRightUpArrowShape extends PathNode {


    /**
     * Values are stored unclamped, and onPositionSet applies the limits.
     */
    public LeftRightUpArrowShape(double adj1, double adj2, double adj3) {
        this();
        this.adjust1 = adj1;
        this.adjust2 = adj2;
        this.adjust3 = adj3;
    }

    public LeftRightUpArrowShape() {
    }

    /**
     * Missing keys leave the defaults of 25000 in place.
     */
    public LeftRightUpArrowShape(Map<String, Double> guides) {
        this();
        // doubleValue unboxes each present entry, and the three keys are looked up independently.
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
            // One polygon of 17 points, closed back to the left tip.
            ShapePath pathData = new ShapePath();

            // Starts at the left arrow tip on the left edge, at height yBottomOuter.
            pathData.addCommand(new MoveTo(0, yBottomOuter));

            pathData.addCommand(new LineTo(insetX, yTop));
            pathData.addCommand(new LineTo(insetX, yBottomInner));

            pathData.addCommand(new LineTo(xLeftInner, yBottomInner));
            pathData.addCommand(new LineTo(xLeftInner, insetX));

            pathData.addCommand(new LineTo(xLeftOuter, insetX));

            // Apex of the upward arrow at the top center.
            pathData.addCommand(new LineTo(x / 2.0, 0));

            pathData.addCommand(new LineTo(xRightOuter, insetX));
            pathData.addCommand(new LineTo(xRightInner, insetX));
            pathData.addCommand(new LineTo(xRightInner, yBottomInner));

            pathData.addCommand(new LineTo(xRightEdge, yBottomInner));

            pathData.addCommand(new LineTo(xRightEdge, yTop));
            // Right arrow tip on the right edge, level with the left tip.
            pathData.addCommand(new LineTo(x, yBottomOuter));
            pathData.addCommand(new LineTo(xRightEdge, y));

            pathData.addCommand(new LineTo(xRightEdge, yBottomInnerLower));

            // Runs back along the lower shaft edge to the left head, and the close returns to the
            // start.
            pathData.addCommand(new LineTo(insetX, yBottomInnerLower));
            pathData.addCommand(new LineTo(insetX, y));
            pathData.addCommand(new CloseCommand());
            pathDatas.add(pathData);
        }

        return pathDatas;
    }

    @Override
    public final void onPositionSet() {
        // adjusted value
        double adj2ToUse;
        // adjust2 is held to 0..50000.
        final double adj2max = 50000;
        if (adjust2 < 0)
            adj2ToUse = 0.0;
        else if (adjust2 > adj2max)
            adj2ToUse = adj2max;
        else
            adj2ToUse = adjust2;

        // adjust1 may be at most twice adjust2, e.g. adj2=25000 allows adj1 up to 50000.
        this.maxAdjust1 = 2.0 * adj2ToUse / 1.0;
        // adjusted value
        double adj1ToUse;
        if (adjust1 < 0)
            adj1ToUse = 0.0;
        else if (adjust1 > maxAdjust1)
            adj1ToUse = maxAdjust1;
        else
            adj1ToUse = adjust1;

        // Keeps adjust3 at most half of what maxAdjust1 leaves of 100000, so insets from both
        // sides cannot overlap; defaults give (100000-50000)/2 = 25000.
        this.maxAdjust3 = (100000.0 - maxAdjust1) * 1.0 / 2.0;
        // adjusted value
        double adj3ToUse;
        if (adjust3 < 0)
            adj3ToUse = 0.0;
        else if (adjust3 > maxAdjust3)
            adj3ToUse = maxAdjust3;
        else
            adj3ToUse = adjust3;

        // With x = 200, y = 100 and the defaults: insetX = 25, xLeftOuter/xRightOuter = 75/125,
        // xLeftInner/xRightInner = 87.5/112.5 and xRightEdge = 175.
        double x2 = x / 2.0;
        this.insetX = adj3ToUse * Math.min(x, y) / 100000.0;

        double adj2ToUseTimesMinXY = Math.min(x, y) * adj2ToUse / 100000.0;
        this.xLeftOuter = x2 + 0.0 - adj2ToUseTimesMinXY;
        this.xRightOuter = x2 + adj2ToUseTimesMinXY - 0.0;
        double adj1ToUseTimesMinXY = adj1ToUse * Math.min(x, y) / 200000.0;
        this.xLeftInner = x2 + 0.0 - adj1ToUseTimesMinXY;
        this.xRightInner = x2 + adj1ToUseTimesMinXY - 0.0;
        this.xRightEdge = x + 0.0 - insetX;

        // Twice the adjust2 offset, so yTop sits two offset widths above the bottom edge.
        double adj2ToUseTimesMinXYDiv50000 = adj2ToUse * Math.min(x, y) / 50000.0;
        // For the same example: yTop = 50, yBottomOuter = 75, yBottomInner = 62.5 and
        // yBottomInnerLower = 87.5.
        this.yTop = y + 0.0 - adj2ToUseTimesMinXYDiv50000;
        this.yBottomOuter = y + 0.0 - adj2ToUseTimesMinXY;
        this.yBottomInner = yBottomOuter + 0.0 - adj1ToUseTimesMinXY;
        this.yBottomInnerLower = yBottomOuter + adj1ToUseTimesMinXY - 0.0;

        // Divides by the adjust2 offset, which is zero when adjust2 is 0 or x or y is 0, so
        // cornerX becomes NaN or infinite in that case.
        this.cornerX = insetX * adj1ToUseTimesMinXY / adj2ToUseTimesMinXY;
        // With the example values, cornerX = 25 * 12.5 / 25 = 12.5 and cornerXRight = 187.5.
        this.cornerXRight = x + 0.0 - cornerX;
    }

    /**
     * Recomputed on every onPositionSet from the clamped adjust values.
     */
    private double maxAdjust3;
    private double yBottomInner, xLeftInner, xRightInner, cornerX,
            xRightEdge, yTop, yBottomOuter, cornerXRight, xLeftOuter,
            xRightOuter, yBottomInnerLower, insetX;

    private double maxAdjust1;


    /**
     * The default 25000 for each adjust stays within every limit in the chain, since maxAdjust1 is
     * 50000 and maxAdjust3 is 25000.
     */
    private double adjust1 = 25000;
    private double adjust2 = 25000;
    private double adjust3 = 25000;
}
