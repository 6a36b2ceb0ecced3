/*
 * Builds three paths from the same derived coordinates. The first is a filled, unstroked outline;
 * the second is a smaller region near x / 2, filled with DarkenLess and not stroked; the third is
 * an unfilled copy of the outline plus two loose vertical segments at xRightArc and xLeftArc. The
 * first and third paths repeat the same outline commands, so a change to one must be copied to the
 * other. onPositionSet clamps adj3, then adj1 against a bound from adj3, then adj2 against a bound
 * from the size, and writes every coordinate field that toPathData reads.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.geometry.ShapePath.FillMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoundedPanelShape extends PathNode {

    public RoundedPanelShape(double adj1, double adj2, double adj3) {
        this();
        this.adjust1 = adj1;
        this.adjust2 = adj2;
        this.adjust3 = adj3;
    }

    public RoundedPanelShape() {
    }

    public RoundedPanelShape(Map<String, Double> guides) {
        this();
        Double temp = guides.get("adj1");
        if (temp != null) {
            this.adjust1 = temp;
        }
        temp = guides.get("adj2");
        if (temp != null) {
            this.adjust2 = temp;
        }
        temp = guides.get("adj3");
        if (temp != null) {
            this.adjust3 = temp;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {

        List<ShapePath> pathDatas = new ArrayList<ShapePath>();

        {
            ShapePath pathData = new ShapePath();
            pathData.extrusionOk = false;
            pathData.stroke = false;

            pathData.addCommand(new MoveTo(0, yTop));
            pathData.addCommand(new LineTo(xLeft, 0));
            pathData.addCommand(new LineTo(xLeft, yUpper));
            pathData.addCommand(new LineTo(x / 2.0, yUpper));

            // Both arcs use the horizontal radius x / 32, the same offset that places xLeftArc and
            // xRightArc, with arcRadius as the vertical radius. The second arc sweeps -180
            // degrees, the opposite way from the first; angles are degrees times 60000.
            pathData.addCommand(new ArcToCommand(x / 32.0, arcRadius, 270 * 60000.0, 180 * 60000.0));
            pathData.addCommand(new ArcToCommand(x / 32.0, arcRadius, 270 * 60000.0, -180 * 60000.0));

            pathData.addCommand(new LineTo(xRight, yBottomInner));
            pathData.addCommand(new LineTo(xRight, yBottomCorner));
            pathData.addCommand(new LineTo(x, yBottomArc));
            pathData.addCommand(new LineTo(xRight, y));
            pathData.addCommand(new LineTo(xRight, yLower));
            pathData.addCommand(new LineTo(x / 2.0, yLower));

            pathData.addCommand(new ArcToCommand(x / 32.0, arcRadius, 90 * 60000.0, 90 * 60000.0));

            pathData.addCommand(new LineTo(xLeftArc, yMidLower));
            pathData.addCommand(new LineTo(xLeft, yMidLower));
            pathData.addCommand(new LineTo(xLeft, yHalfSpan));
            pathData.addCommand(new CloseCommand());
            pathDatas.add(pathData);
        }
        {
            ShapePath pathData = new ShapePath();
            pathData.extrusionOk = false;
            // DarkenLess fill without stroke; in the returned list this region sits between the
            // filled outline and the stroked one.
            pathData.fill = FillMode.DarkenLess;
            pathData.stroke = false;

            // Starts at (xRightArc, yArcStart), yArcStart being arcRadius below yUpper, and closes
            // back along x = xRightArc from yBottomInner.
            pathData.addCommand(new MoveTo(xRightArc, yArcStart));
            pathData.addCommand(new ArcToCommand(x / 32.0, arcRadius, 0, 90 * 60000.0));
            pathData.addCommand(new ArcToCommand(x / 32.0, arcRadius, 270 * 60000.0, -180 * 60000.0));
            pathData.addCommand(new LineTo(xRightArc, yBottomInner));
            pathData.addCommand(new CloseCommand());

            pathDatas.add(pathData);
        }
        {
            ShapePath pathData = new ShapePath();
            pathData.extrusionOk = false;
            pathData.fill = FillMode.None;

            // Same outline commands as the first path, here stroked with no fill.
            pathData.addCommand(new MoveTo(0, yTop));
            pathData.addCommand(new LineTo(xLeft, 0));
            pathData.addCommand(new LineTo(xLeft, yUpper));
            pathData.addCommand(new LineTo(x / 2.0, yUpper));

            pathData.addCommand(new ArcToCommand(x / 32.0, arcRadius, 270 * 60000.0, 180 * 60000.0));
            pathData.addCommand(new ArcToCommand(x / 32.0, arcRadius, 270 * 60000.0, -180 * 60000.0));

            pathData.addCommand(new LineTo(xRight, yBottomInner));
            pathData.addCommand(new LineTo(xRight, yBottomCorner));
            pathData.addCommand(new LineTo(x, yBottomArc));
            pathData.addCommand(new LineTo(xRight, y));
            pathData.addCommand(new LineTo(xRight, yLower));
            pathData.addCommand(new LineTo(x / 2.0, yLower));

            pathData.addCommand(new ArcToCommand(x / 32.0, arcRadius, 90 * 60000.0, 90 * 60000.0));

            pathData.addCommand(new LineTo(xLeftArc, yMidLower));
            pathData.addCommand(new LineTo(xLeft, yMidLower));
            pathData.addCommand(new LineTo(xLeft, yHalfSpan));
            pathData.addCommand(new CloseCommand());

            // outline-only segments on top of the filled outline
            pathData.addCommand(new MoveTo(xRightArc, yArcStart));
            pathData.addCommand(new LineTo(xRightArc, yBottomInner));
            // Second loose segment, from (xLeftArc, yArcEnd) to (xLeftArc, yMidLower), the point
            // the outline reaches just before it turns to xLeft.
            pathData.addCommand(new MoveTo(xLeftArc, yArcEnd));
            pathData.addCommand(new LineTo(xLeftArc, yMidLower));
            pathDatas.add(pathData);
        }
        return pathDatas;
    }

    @Override
    public final void onPositionSet() {
        // adjusted value
        double adj3ToUse;
        final double adj3max = 33333;
        if (adjust3 < 0)
            adj3ToUse = 0.0;
        else if (adjust3 > adj3max)
            adj3ToUse = adj3max;
        else
            adj3ToUse = adjust3;

        // Keeping adj1 + adj3 within 100000 keeps yUpper at or above 0 and yLower at or below y,
        // since yUpper = y * (100000 - adj3 - adj1) / 200000.
        this.maxAdjust1 = 100000.0 - adj3ToUse;

        // adjusted value
        double adjust1ToUse = adjust1 < 0 ? 0.0
                : (adjust1 > this.maxAdjust1 ? this.maxAdjust1 : adjust1);

        // The cap keeps xLeft at most x / 2 - x / 32, which is xLeftArc. With x = y = 100000 the
        // cap is 46875, so the default adj2 of 50000 is cut and xLeft = xLeftArc = 46875.
        this.maxAdjust2 = (x / 2.0 + 0.0 - x / 32.0) * 100000.0 / Math.min(x, y);
        this.xLeft = (adjust2 < 0 ? 0.0
                : (adjust2 > this.maxAdjust2 ? this.maxAdjust2 : adjust2))
                * Math.min(x, y) / 100000.0;
        this.xRight = x + 0.0 - this.xLeft;

        // Example with x = y = 100000 and the defaults (adj1 50000, adj3 16667): yUpper = 16666.5,
        // yLower = 83333.5, yTop = 41666.5, yBottomArc = 58333.5, yHalfSpan = 83333, yBottomCorner
        // = 16667, yMidLower = 66666.5, yBottomInner = 33333.5.
        double adj1HalfHeight = adjust1ToUse * y / 200000.0;
        // This value is negative. It is added in yUpper's sum and subtracted in yLower's, which
        // moves both away from y / 2 by adj3 * y / 200000.
        double adj3NegHalfHeight = y * adj3ToUse / -200000.0;
        this.yUpper = y / 2.0 + adj3NegHalfHeight - adj1HalfHeight;
        this.yLower = y / 2.0 + adj1HalfHeight - adj3NegHalfHeight;
        this.yTop = adj1HalfHeight + this.yUpper - 0.0;
        this.yBottomArc = y + 0.0 - this.yTop;
        this.yHalfSpan = this.yTop * 2.0 / 1.0;
        this.yBottomCorner = y + 0.0 - this.yHalfSpan;
        this.yMidLower = this.yHalfSpan + 0.0 - this.yUpper;
        this.yBottomInner = y + 0.0 - this.yMidLower;
        // A quarter of the adj3 share of the shorter side: 4166.75 in the example above, giving
        // yArcStart = 20833.25 and yArcEnd = 29166.75.
        this.arcRadius = adj3ToUse * Math.min(x, y) / 400000.0;
        this.xLeftArc = x / 2.0 + 0.0 - x / 32.0;
        this.xRightArc = x / 2.0 + x / 32.0 - 0.0;
        this.yArcStart = this.yUpper + this.arcRadius - 0.0;
        this.yArcEnd = this.yBottomInner + 0.0 - this.arcRadius;
    }

    private double xRight;
    private double yBottomInner;
    private double maxAdjust1;
    private double xLeft;
    private double maxAdjust2;
    private double xRightArc;
    private double yBottomArc;
    private double yHalfSpan;
    private double yTop;
    private double yBottomCorner;
    private double yUpper;
    private double yLower;
    private double arcRadius;
    private double xLeftArc;
    private double yMidLower;
    private double yArcStart;
    private double yArcEnd;

    private double adjust1 = 50000;
    private double adjust2 = 50000;
    private double adjust3 = 16667;
}
