/*
 * Draws one path holding three closed subpaths: a circle above, a circle below, and a rectangle
 * centred on x / 2 between them. onPositionSet clamps the three adjustments and stores every
 * coordinate in fields that toPathData only reads, so it has to run after each size change and
 * before toPathData; until then the fields are 0. Adjustments come from the defaults, from the
 * three-argument constructor, or from the map keys adj1 to adj3, where a missing key keeps the
 * default.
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

public class BraceShape extends PathNode {


    public BraceShape(double adj1, double adj2, double adj3) {
        this();
        this.adjust1 = adj1;
        this.adjust2 = adj2;
        this.adjust3 = adj3;
    }

    public BraceShape() {
    }

    public BraceShape(Map<String, Double> guides) {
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

            pathData.addCommand(new MoveTo(x / 2.0, upperDotTop));

            // Angles are degrees times 60000; the move point is the 270-degree point of the
            // circle, upperDotTop being one radius above its centre, and the 360 sweep traces the
            // whole circle of radius dotRadius.
            pathData.addCommand(new ArcToCommand(dotRadius, dotRadius, 270 * 60000.0, 360 * 60000.0));

            pathData.addCommand(new CloseCommand());

            pathData.addCommand(new MoveTo(x / 2.0, lowerDotBottom));

            // The lower circle starts from its 90-degree point, which lowerDotBottom places as the
            // mirror of upperDotTop about y / 2.
            pathData.addCommand(new ArcToCommand(dotRadius, dotRadius, 90 * 60000.0, 360 * 60000.0));

            pathData.addCommand(new CloseCommand());

            pathData.addCommand(new MoveTo(barLeft, barTop));

            pathData.addCommand(new LineTo(barRight, barTop));
            pathData.addCommand(new LineTo(barRight, barBottom));

            pathData.addCommand(new LineTo(barLeft, barBottom));

            pathData.addCommand(new CloseCommand());

            pathDatas.add(pathData);
        }

        return pathDatas;
    }

    @Override
    public final void onPositionSet() {
        // adjusted value
        double adj1ToUse;
        final double adj1max = 36745;
        if (adjust1 < 1000)
            adj1ToUse = 1000.0;
        else if (adjust1 > adj1max)
            adj1ToUse = adj1max;
        else
            adj1ToUse = adjust1;

        // Caps adj3 both by the room left beside adj1 and by the aspect ratio; with adj1 = 23520
        // and x = y this is min(12492.5, 36745) = 12492.5, so the default 11760 passes. A zero y
        // makes the second term infinite for positive x.
        this.maxAdjust3 = Math.min((0.0 - adj1ToUse + 73490.0) / 4.0, 36745.0 * x / y);
        // adjusted value
        double adj3ToUse;
        if (adjust3 < 1000)
            adj3ToUse = 1000.0;
        else if (adjust3 > maxAdjust3)
            adj3ToUse = maxAdjust3;
        else
            adj3ToUse = adjust3;

        // With the defaults, maxAdjust2 = 73490 - 23520 - 4 * 11760 = 2930, so the default adj2 of
        // 5880 is cut to 2930.
        this.maxAdjust2 = -4.0 * adj3ToUse / 1.0 + 73490.0 - adj1ToUse;
        // adjusted value
        double adj2ToUse;
        if (adjust2 < 0)
            adj2ToUse = 0.0;
        else if (adjust2 > maxAdjust2)
            adj2ToUse = maxAdjust2;
        else
            adj2ToUse = adjust2;

        // Example with x = y = 100000 and the defaults: barTop = 38240, barBottom = 61760,
        // dotRadius = 11760, upperDotTop = 38240 - 14690 - 11760 = 11790, lowerDotBottom = 88210,
        // barLeft = 13255, barRight = 86745.
        double adj1TimesHalfH = adj1ToUse * y / 200000.0;
        double adj2TimesY = adj2ToUse * y / 100000.0;
        this.dotRadius = adj3ToUse * y / 100000.0;
        double halfBarWidth = x * 73490.0 / 200000.0;
        this.barTop = y / 2.0 + 0.0 - adj1TimesHalfH;
        this.barBottom = adj1TimesHalfH + y / 2.0 - 0.0;
        double dotOffset = dotRadius + adj2TimesY - 0.0;
        this.upperDotCenterY = barTop + 0.0 - dotOffset;
        this.upperDotTop = upperDotCenterY + 0.0 - dotRadius;
        this.lowerDotBottom = y + 0.0 - upperDotTop;
        this.barLeft = x / 2.0 + 0.0 - halfBarWidth;
        this.barRight = x / 2.0 + halfBarWidth - 0.0;
        this.dotLeft = x / 2.0 + 0.0 - dotRadius;
    }

    private double lowerDotBottom, barLeft, barRight, upperDotTop, dotRadius,
            maxAdjust3, maxAdjust2, dotLeft, upperDotCenterY, barTop, barBottom;


    private double adjust1 = 23520;
    private double adjust2 = 5880;
    private double adjust3 = 11760;
}
