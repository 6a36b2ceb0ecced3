/*
 * Draws one path of two closed rectangles of equal width, centred on x / 2 and placed
 * symmetrically above and below y / 2. adj1 sets each rectangle's height and adj2 the gap between
 * them, both as shares of y out of 100000, while the width is always 73490 / 100000 of x.
 * onPositionSet clamps both adjustments and fills the coordinate fields that toPathData reads, so
 * it must run first.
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

public class DoubleRoundedRectShape extends PathNode {


    public DoubleRoundedRectShape(double adj1, double adj2) {
        this();
        this.adjust1 = adj1;
        this.adjust2 = adj2;
    }

    public DoubleRoundedRectShape() {
    }

    /**
     * A missing key keeps that adjustment's default; values are clamped later, not here.
     */
    public DoubleRoundedRectShape(Map<String, Double> guides) {
        this();
        Double temp = guides.get("adj1");
        if (temp != null) {
            this.adjust1 = temp.doubleValue();
        }
        temp = guides.get("adj2");
        if (temp != null) {
            this.adjust2 = temp.doubleValue();
        }
    }

    @Override
    public final List<ShapePath> toPathData() {

        List<ShapePath> pathDatas = new ArrayList<ShapePath>();

        {
            ShapePath pathData = new ShapePath();

            pathData.addCommand(new MoveTo(this.xLeft, this.yTopOuter));
            pathData.addCommand(new LineTo(this.xRight, this.yTopOuter));
            pathData.addCommand(new LineTo(this.xRight, this.yTopInner));
            pathData.addCommand(new LineTo(this.xLeft, this.yTopInner));
            pathData.addCommand(new CloseCommand());
            pathData.addCommand(new MoveTo(this.xLeft, this.yBottomInner));
            pathData.addCommand(new LineTo(this.xRight, this.yBottomInner));
            pathData.addCommand(new LineTo(this.xRight, this.yBottomOuter));
            pathData.addCommand(new LineTo(this.xLeft, this.yBottomOuter));
            pathData.addCommand(new CloseCommand());

            pathDatas.add(pathData);
        }

        return pathDatas;
    }

    @Override
    public final void onPositionSet() {
        // adjusted value
        double adj1ToUse;
        // adj1 is held in [0, 36745].
        final double adj1max = 36745;
        if (adjust1 < 0)
            adj1ToUse = 0.0;
        else if (adjust1 > adj1max)
            adj1ToUse = adj1max;
        else
            adj1ToUse = adjust1;

        // This cap keeps 2 * adj1 + adj2 within 100000, so yTopOuter stays at or above 0 and
        // yBottomOuter at or below y.
        this.maxAdjust2 = 100000.0 - adj1ToUse * 2.0 / 1.0;
        // adjusted value
        double adj2ToUse;
        if (adjust2 < 0)
            adj2ToUse = 0.0;
        else if (adjust2 > maxAdjust2)
            adj2ToUse = maxAdjust2;
        else
            adj2ToUse = adjust2;

        // Example with x = y = 100000 and the defaults 23520 and 11760: yTopInner = 44120,
        // yBottomInner = 55880, yTopOuter = 20600, yBottomOuter = 79400, xLeft = 13255, xRight =
        // 86745.
        double adj1ToUseTimesY = adj1ToUse * y / 100000.0;
        double adj2ToUseTimesHalfY = adj2ToUse * y / 200000.0;
        double halfWidth = x * 73490.0 / 200000.0;
        this.yTopInner = y / 2.0 + 0.0 - adj2ToUseTimesHalfY;
        this.yBottomInner = adj2ToUseTimesHalfY + y / 2.0 - 0.0;
        this.yTopOuter = yTopInner + 0.0 - adj1ToUseTimesY;
        this.yBottomOuter = adj1ToUseTimesY + yBottomInner - 0.0;
        this.xLeft = x / 2.0 + 0.0 - halfWidth;
        this.xRight = x / 2.0 + halfWidth - 0.0;
        this.yTopMid = (yTopOuter + yTopInner) / 2.0;
        this.yBottomMid = (yBottomInner + yBottomOuter) / 2.0;
    }

    private double yTopMid, yBottomMid, yBottomInner, yTopInner,
            yBottomOuter, yTopOuter, xRight, xLeft;

    private double maxAdjust2;


    private double adjust1 = 23520;
    private double adjust2 = 11760;
}
