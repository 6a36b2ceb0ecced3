/*
 * recompute() clamps the three adjustments against each other and turns them into arrowhead
 * length, arrowhead half base and shaft half width, all from the shorter side. It then stores the
 * coordinates. getPaths() traces one closed 24-point outline from the left tip over the top, right
 * and bottom tips. getTextBox() returns the horizontal shaft, trimmed where it meets the arrowhead
 * slopes.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Four-way arrow; recompute must run after width or height change and before getPaths or getTextBox.
 */
public class QuadArrowGeometry extends Geometry {

    /**
     * All three adjustments are in 1/100000ths of the shorter side and are clamped in recompute.
     */
    private double adjustment1 = 22500.0;
    private double adjustment2 = 22500.0;
    private double adjustment3 = 22500.0;

    public QuadArrowGeometry(double adjustment1, double adjustment2, double adjustment3) {
        this();
        this.adjustment1 = adjustment1;
        this.adjustment2 = adjustment2;
        this.adjustment3 = adjustment3;
    }

    public QuadArrowGeometry() {
    }

    /**
     * Keys adj1 to adj3 are read one by one; missing keys keep their defaults, and the map must
     * not be null.
     */
    public QuadArrowGeometry(Map<String, Double> adjustments) {
        this();
        Double adj1 = adjustments.get("adj1");
        if (adj1 != null) {
            adjustment1 = adj1;
        }
        Double adj2 = adjustments.get("adj2");
        if (adj2 != null) {
            adjustment2 = adj2;
        }
        Double adj3 = adjustments.get("adj3");
        if (adj3 != null) {
            adjustment3 = adj3;
        }
    }

    /**
     * Outputs of recompute(); the getters only read them, so they hold 0 until it first runs.
     */
    private double leftArmX;
    private double topArmY;
    private double doubleAdjustment2;
    private double innerLeftX;
    private double maxAdjustment3;
    private double textLeft;
    private double textTop;
    private double textRight;
    private double textBottom;
    private double innerBottomY;
    private double innerRightX;
    private double rightArmX;
    private double rightArmEdgeX;
    private double innerTopY;
    private double bottomArmY;

    @Override
    public final Rect2 getTextBox() {
        return new Rect2((int) textLeft, (int) textTop, (int) textRight, (int) textBottom);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> list = new ArrayList<Path2>();
        Path2 path = new Path2();

        path.addCommand(new MoveTo(0,
                height / 2.0
        ));
        // topArmY is used here as an x coordinate; it is the arrowhead length, which is the same
        // along both axes.
        path.addCommand(new LineTo(topArmY,
                innerBottomY
        ));
        // From the left arrowhead's upper base corner (innerBottomY is height / 2 - dx2) down to
        // the shaft's top edge textTop, then right to the vertical shaft at leftArmX.
        path.addCommand(new LineTo(topArmY,
                textTop
        ));
        path.addCommand(new LineTo(leftArmX,
                textTop
        ));
        // Up the vertical shaft to the top arrowhead's base, out to its corner innerLeftX, then to
        // the top tip.
        path.addCommand(new LineTo(leftArmX,
                topArmY
        ));
        path.addCommand(new LineTo(innerLeftX,
                topArmY
        ));
        path.addCommand(new LineTo(width / 2.0,
                0
        ));
        path.addCommand(new LineTo(innerRightX,
                topArmY
        ));
        // The right side mirrors the left across the vertical centre: rightArmX, innerRightX and
        // rightArmEdgeX = width - topArmY replace leftArmX, innerLeftX and topArmY.
        path.addCommand(new LineTo(rightArmX,
                topArmY
        ));
        path.addCommand(new LineTo(rightArmX,
                textTop
        ));
        path.addCommand(new LineTo(rightArmEdgeX,
                textTop
        ));
        path.addCommand(new LineTo(rightArmEdgeX,
                innerBottomY
        ));
        path.addCommand(new LineTo(
                width,
                height / 2.0
        ));
        // The lower half mirrors the upper across the horizontal centre, using innerTopY (height /
        // 2 + dx2), textBottom and bottomArmY.
        path.addCommand(new LineTo(rightArmEdgeX,
                innerTopY
        ));
        path.addCommand(new LineTo(rightArmEdgeX,
                textBottom
        ));
        path.addCommand(new LineTo(rightArmX,
                textBottom
        ));
        path.addCommand(new LineTo(rightArmX,
                bottomArmY
        ));
        path.addCommand(new LineTo(innerRightX,
                bottomArmY
        ));
        path.addCommand(new LineTo(width / 2.0,
                height
        ));
        path.addCommand(new LineTo(innerLeftX,
                bottomArmY
        ));
        path.addCommand(new LineTo(leftArmX,
                bottomArmY
        ));
        path.addCommand(new LineTo(leftArmX,
                textBottom
        ));
        path.addCommand(new LineTo(topArmY,
                textBottom
        ));
        path.addCommand(new LineTo(topArmY,
                innerTopY
        ));
        // Closing goes from (topArmY, innerTopY) back to the left tip.
        path.addCommand(new CloseCommand());

        list.add(path);

        return list;
    }

    @Override
    public final void recompute() {
        // Order matters: a1 is capped by 2*a2 and adj3 by (100000 - 2*a2)/2, so a2 must be clamped
        // first.
        double a2 = (adjustment2 < 0 ? 0 : (adjustment2 > 50000 ? 50000
                : adjustment2));
        doubleAdjustment2 = (2.0 * a2);
        // Shaft width never exceeds arrowhead base width, since dx1 is a1/200000 and dx2 is
        // a2/100000 of the shorter side.
        double a1 = (adjustment1 < 0 ? 0 : (adjustment1 > doubleAdjustment2 ? doubleAdjustment2 : adjustment1));
        // This cap equals 50000 - a2, so an arrowhead's length plus its half base never exceeds
        // half the shorter side.
        maxAdjustment3 = ((100000.0 - doubleAdjustment2) / 2.0);

        // length of each arrowhead
        topArmY = ((adjustment3 < 0 ? 0 : (adjustment3 > maxAdjustment3 ? maxAdjustment3
                : adjustment3)) * Math.min(width, height) / 100000.0);

        // half width of an arrowhead base
        double dx2 = (a2 * Math.min(width, height) / 100000.0);
        // Example: width 200, height 100, all adjustments 22500. a1 stays under its 45000 cap and
        // a3 under 27500, so topArmY = 22.5, dx2 = 22.5, innerLeftX = 77.5 and innerRightX =
        // 122.5.
        innerLeftX = (width / 2.0 - dx2);
        innerRightX = (width / 2.0 + dx2);

        // half width of an arrow shaft
        double dx1 = (a1 * Math.min(width, height) / 200000.0);
        // In that example dx1 = 11.25, giving leftArmX 88.75, rightArmX 111.25, textTop 38.75 and
        // textBottom 61.25.
        leftArmX = (width / 2.0 - dx1);
        rightArmX = (width / 2.0 + dx1);
        // rightArmEdgeX and bottomArmY lay the arrowhead length off from the right and bottom
        // edges: 177.5 and 77.5 in the example.
        rightArmEdgeX = (width - topArmY);
        innerBottomY = (height / 2.0 - dx2);
        innerTopY = (height / 2.0 + dx2);
        textTop = (height / 2.0 - dx1);
        textBottom = (height / 2.0 + dx1);
        bottomArmY = (height - topArmY);
        // Similar triangles along the arrowhead slope; if a2 clamps to 0 then dx2 is 0 and this
        // divides by zero, giving NaN or infinity.
        textLeft = (dx1 * topArmY / dx2);
        // The slope from the left tip reaches half width dx1 at x = dx1 * topArmY / dx2; the
        // example gives textLeft 11.25 and textRight 188.75.
        textRight = (width - textLeft);
    }

}
