/*
 * recompute() clamps the four adjustments in a dependent chain and converts them to lengths. The
 * arrowhead half base, shaft half width and arrowhead length come from the shorter side, and the
 * central box from width and height separately. getPaths() walks 32 points from the left tip over
 * the top, right and bottom arrows back to the left, forming one closed outline. getTextBox()
 * returns that same central box. All coordinate fields are 0 until recompute() runs.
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
 * Four-way arrow with a central box sized by adj4; recompute must run before the path or text box
 * is read.
 */
public class QuadArrowCalloutGeometry extends Geometry {

    /**
     * Defaults for adj1 to adj3; recompute() clamps local copies and leaves these fields as given.
     */
    private double adjustment1 = 18515.0;
    private double adjustment2 = 18515.0;
    private double adjustment3 = 18515.0;
    /**
     * adj4 is in 1/100000ths of width and height separately, unlike the others, which use the
     * shorter side.
     */
    private double adjustment4 = 48123.0;

    public QuadArrowCalloutGeometry(double adjustment1, double adjustment2, double adjustment3, double adjustment4) {
        this();
        this.adjustment1 = adjustment1;
        this.adjustment2 = adjustment2;
        this.adjustment3 = adjustment3;
        this.adjustment4 = adjustment4;
    }

    public QuadArrowCalloutGeometry() {
    }

    /**
     * Each of the keys adj1 to adj4 is read independently; missing keys keep their defaults, and
     * the map must not be null.
     */
    public QuadArrowCalloutGeometry(Map<String, Double> adjustments) {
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
        Double adj4 = adjustments.get("adj4");
        if (adj4 != null) {
            adjustment4 = adj4;
        }
    }

    /**
     * Written only by recompute(); the getters just read them, so they are 0 until it runs.
     */
    private double innerLeftX;
    private double outerLeftX;
    private double maxAdjustment1;
    private double innerLeftMidX;
    private double adjustment2Bound;
    private double textTop;
    private double clampedAdjustment1;
    private double maxAdjustment3;
    private double textLeft;
    private double textRight;
    private double textBottom;
    private double leftMidY;
    private double innerTopY;
    private double armStartX;
    private double innerRightX;
    private double outerRightX;
    private double rightMidY;
    private double innerBottomY;
    private double outerBottomY;

    @Override
    public final Rect2 getTextBox() {
        return new Rect2(
                (int) textLeft,
                (int) textTop,
                (int) textRight,
                (int) textBottom);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> list = new ArrayList<Path2>();
        Path2 path = new Path2();

        path.addCommand(new MoveTo(0,
                height / 2.0
        ));
        // Left arrowhead: from the tip to its upper base corner, with leftMidY = height / 2 - dx2.
        path.addCommand(new LineTo(outerLeftX,
                leftMidY
        ));
        path.addCommand(new LineTo(outerLeftX,
                innerTopY
        ));
        // Along the shaft's upper edge innerTopY to the box's left side, then up to the box top.
        path.addCommand(new LineTo(textLeft,
                innerTopY
        ));
        path.addCommand(new LineTo(textLeft,
                textTop
        ));
        // Along the box top to the vertical shaft, then up it to the top arrowhead's base.
        path.addCommand(new LineTo(innerLeftX,
                textTop
        ));
        // outerLeftX is used here as a y coordinate; it is the arrowhead length, the same along
        // both axes.
        path.addCommand(new LineTo(innerLeftX,
                outerLeftX
        ));
        path.addCommand(new LineTo(innerLeftMidX,
                outerLeftX
        ));
        // Top tip; the path then mirrors its left-hand steps across the vertical centre line to
        // reach the right arrowhead.
        path.addCommand(new LineTo(width / 2.0,
                0
        ));
        path.addCommand(new LineTo(armStartX,
                outerLeftX
        ));
        path.addCommand(new LineTo(innerRightX,
                outerLeftX
        ));
        path.addCommand(new LineTo(innerRightX,
                textTop
        ));
        path.addCommand(new LineTo(textRight,
                textTop
        ));
        path.addCommand(new LineTo(textRight,
                innerTopY
        ));
        path.addCommand(new LineTo(outerRightX,
                innerTopY
        ));
        path.addCommand(new LineTo(outerRightX,
                leftMidY
        ));
        // Right tip; the lower half now repeats the upper half mirrored across the horizontal
        // centre, using rightMidY, innerBottomY, textBottom and outerBottomY.
        path.addCommand(new LineTo(
                width,
                height / 2.0
        ));
        path.addCommand(new LineTo(outerRightX,
                rightMidY
        ));
        path.addCommand(new LineTo(outerRightX,
                innerBottomY
        ));
        path.addCommand(new LineTo(textRight,
                innerBottomY
        ));
        path.addCommand(new LineTo(textRight,
                textBottom
        ));
        path.addCommand(new LineTo(innerRightX,
                textBottom
        ));
        path.addCommand(new LineTo(innerRightX,
                outerBottomY
        ));
        path.addCommand(new LineTo(armStartX,
                outerBottomY
        ));
        path.addCommand(new LineTo(width / 2.0,
                height
        ));
        path.addCommand(new LineTo(innerLeftMidX,
                outerBottomY
        ));
        path.addCommand(new LineTo(innerLeftX,
                outerBottomY
        ));
        path.addCommand(new LineTo(innerLeftX,
                textBottom
        ));
        path.addCommand(new LineTo(textLeft,
                textBottom
        ));
        path.addCommand(new LineTo(textLeft,
                innerBottomY
        ));
        path.addCommand(new LineTo(outerLeftX,
                innerBottomY
        ));
        path.addCommand(new LineTo(outerLeftX,
                rightMidY
        ));
        // Closing runs from (outerLeftX, rightMidY) back to the left tip, completing the left
        // arrowhead.
        path.addCommand(new CloseCommand());

        list.add(path);

        return list;
    }

    @Override
    public final void recompute() {
        // Clamp chain runs in order: a2, then a1 up to 2*a2, then a3 up to 50000 - a2, then a4
        // between a1 and 100000 - 2*a3.
        double a2 = (adjustment2 < 0 ? 0 : (adjustment2 > 50000 ? 50000
                : adjustment2));
        // a1 may reach twice a2 because dx1 divides by 200000 and dx2 by 100000, so the shaft is
        // never wider than the arrowhead base.
        maxAdjustment1 = (2.0 * a2);
        clampedAdjustment1 = (adjustment1 < 0 ? 0 : (adjustment1 > maxAdjustment1 ? maxAdjustment1
                : adjustment1));
        // Keeping a2 + a3 at or below 50000 means an arrowhead's length plus its half base is at
        // most half the shorter side.
        adjustment2Bound = (50000.0 - a2);
        double a3 = (adjustment3 < 0 ? 0 : (adjustment3 > adjustment2Bound ? adjustment2Bound
                : adjustment3));
        // When a4 stays within this bound, dx4 ≤ width / 2 - outerLeftX, because outerLeftX uses
        // the shorter side and dx4 the full width. The box then sits between the arrowheads; the
        // same holds vertically.
        maxAdjustment3 = (100000.0 - 2.0 * a3);
        // If clampedAdjustment1 exceeds maxAdjustment3 the lower bound is checked first, so a4
        // takes clampedAdjustment1.
        double a4 = (adjustment4 < clampedAdjustment1 ? clampedAdjustment1 : (adjustment4 > maxAdjustment3 ? maxAdjustment3
                : adjustment4));

        // half width of an arrowhead base
        double dx2 = (a2 * Math.min(width, height) / 100000.0);
        // half width of an arrow shaft
        double dx1 = (Math.min(width, height) * clampedAdjustment1 / 200000.0);
        // length of each arrowhead
        outerLeftX = (a3 * Math.min(width, height) / 100000.0);
        // half size of the central box
        double dx4 = (width * a4 / 200000.0);
        // Example: width 200, height 100, a4 48123 gives dx4 about 48.1 and dy4 about 24.1.
        double dy4 = (a4 * height / 200000.0);

        // Example: width 200, height 100 and the defaults give dx2 ≈ 18.5, dx1 ≈ 9.26 and
        // outerLeftX ≈ 18.5. So outerRightX ≈ 181.5, textLeft ≈ 51.9, innerLeftX ≈ 90.7, leftMidY
        // ≈ 31.5 and innerTopY ≈ 40.7.
        outerRightX = (width - outerLeftX);
        // The central box doubles as the text rectangle.
        textLeft = (width / 2.0 - dx4);
        textRight = (dx4 + width / 2.0);
        // innerLeftMidX and armStartX are the base corners of the top and bottom arrowheads, as
        // leftMidY and rightMidY are for the left and right ones.
        innerLeftMidX = (width / 2.0 - dx2);
        armStartX = (width / 2.0 + dx2);
        // innerLeftX and innerRightX bound the vertical shaft, as innerTopY and innerBottomY bound
        // the horizontal one.
        innerLeftX = (width / 2.0 - dx1);
        innerRightX = (width / 2.0 + dx1);
        outerBottomY = (height - outerLeftX);
        textTop = (height / 2.0 - dy4);
        textBottom = (height / 2.0 + dy4);
        leftMidY = (height / 2.0 - dx2);
        rightMidY = (dx2 + height / 2.0);
        innerTopY = (height / 2.0 - dx1);
        innerBottomY = (height / 2.0 + dx1);
    }

}
