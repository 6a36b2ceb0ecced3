/*
 * Draws one closed rectangle centred on (x / 2, y / 2). Its width is always 73490 / 100000 of x
 * and its height is adj1 out of 100000 of y, with adj1 clamped to [0, 100000] in onPositionSet,
 * which must run before toPathData to fill the four edge fields.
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

public class SingleRoundedRectShape extends PathNode {


    public SingleRoundedRectShape(double adj1) {
        this();
        this.adjust1 = adj1;
    }

    public SingleRoundedRectShape() {
    }

    /**
     * A missing adj1 key keeps the 23520 default.
     */
    public SingleRoundedRectShape(Map<String, Double> guides) {
        this();
        Double temp = guides.get("adj1");
        if (temp != null) {
            this.adjust1 = temp.doubleValue();
        }
    }

    @Override
    public final List<ShapePath> toPathData() {

        List<ShapePath> pathDatas = new ArrayList<ShapePath>();

        {
            ShapePath pathData = new ShapePath();

            pathData.addCommand(new MoveTo(this.xLeft, this.yTop));
            pathData.addCommand(new LineTo(this.xRight, this.yTop));
            pathData.addCommand(new LineTo(this.xRight, this.yBottom));
            pathData.addCommand(new LineTo(this.xLeft, this.yBottom));
            pathData.addCommand(new CloseCommand());

            pathDatas.add(pathData);
        }

        return pathDatas;
    }

    @Override
    public final void onPositionSet() {
        // adjusted value
        double adj1ToUse;
        final double adj1max = 100000.0;
        if (adjust1 < 0)
            adj1ToUse = 0.0;
        else if (adjust1 > adj1max)
            adj1ToUse = adj1max;
        else
            adj1ToUse = adjust1;

        // Example with x = y = 200 and the default: half height 23.52 gives yTop = 76.48 and
        // yBottom = 123.52, and half width 73.49 gives xLeft = 26.51 and xRight = 173.49.
        double adj1ToUseTimesHalfY = adj1ToUse * y / 200000.0;
        double halfWidth = x * 73490.0 / 200000.0;
        this.yTop = y / 2.0 + 0.0 - adj1ToUseTimesHalfY;
        this.yBottom = adj1ToUseTimesHalfY + y / 2.0 - 0.0;
        this.xLeft = x / 2.0 + 0.0 - halfWidth;
        this.xRight = x / 2.0 + halfWidth - 0.0;
    }


    private double yBottom, yTop, xRight, xLeft;


    private double adjust1 = 23520;
}
