/*
 * Builds a banner with a central band from leftX to rightX reaching the bottom edge, and two tails
 * that run from the top edge down to bottomLipY, notched at width/8 and 7/8 of the width.
 * recompute clamps both adjustments and turns them, together with width and height, into
 * coordinate fields. getPaths and getTextBox only read those fields, so recompute must run after
 * every size or adjustment change. getPaths returns three paths in order: an unstroked fill, a
 * separately filled pair of curls, and a stroked, unfilled outline with fold lines.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RibbonGeometry extends Geometry {

    /**
     * adjustment1 scales the vertical offsets by height and adjustment2 sets the band width
     * relative to width; in both, 100000 means the full size.
     */
    private double adjustment1 = 16667.0;
    private double adjustment2 = 50000.0;

    public RibbonGeometry(double adjustment1, double adjustment2) {
        this();
        this.adjustment1 = adjustment1;
        this.adjustment2 = adjustment2;
    }

    public RibbonGeometry() {
    }

    /**
     * Only the keys "adj1" and "adj2" are read; a missing key keeps its default.
     */
    public RibbonGeometry(Map<String, Double> adjustments) {
        this();
        Double adj1 = adjustments.get("adj1");
        if (adj1 != null) {
            adjustment1 = adj1;
        }
        Double adj2 = adjustments.get("adj2");
        if (adj2 != null) {
            adjustment2 = adj2;
        }
    }

    private double topY;
    private double leftX;
    private double midY;
    private double rightStartX;
    private double rightX;
    private double leftStartX;
    private double lipRadius;
    private double midLeftX;
    private double ellipseHeight;
    private double midRightX;
    private double rightMidX;
    private double bottomLipY;
    private double lowerBottomY;
    private double innerRightX;
    private double innerLeftX;
    private double innerY;

    @Override
    public final Rect2 getTextBox() {
        // Unlike the other edges, the bottom is the full height rather than a stored field.
        return new Rect2((int)leftX, (int)topY, (int)rightX, (int)height);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> list = new ArrayList<Path2>();
        
        // filled outline, no stroke
        Path2 main = new Path2();
        main.extrusionOk = false;
        main.stroke = false;
        // Traces the top edge with its curls, then the right tail and notch, the band bottom with
        // its rounded corners, and the left tail and notch back to the start.
        main.addCommand(new MoveTo(0, 0));
        main.addCommand(new LineTo(leftStartX, 0));
        // Every arc uses radii width/32 by lipRadius, which matches the width/32 spacing between
        // pairs such as leftX and midLeftX; vertical gaps such as topY minus ellipseHeight equal
        // twice lipRadius.
        main.addCommand(new ArcToCommand(width/32.0, lipRadius, 16200000, 10800000));
        main.addCommand(new LineTo(midLeftX, ellipseHeight));
        main.addCommand(new ArcToCommand(width/32.0, lipRadius, 16200000, -10800000));
        main.addCommand(new LineTo(midRightX, topY));
        main.addCommand(new ArcToCommand(width/32.0, lipRadius, 5400000, -10800000));
        main.addCommand(new LineTo(rightMidX, ellipseHeight));
        main.addCommand(new ArcToCommand(width/32.0, lipRadius, 5400000, 10800000));
        main.addCommand(new LineTo(width, 0));
        main.addCommand(new LineTo(rightStartX, midY));
        main.addCommand(new LineTo(width, bottomLipY));
        main.addCommand(new LineTo(rightX, bottomLipY));
        main.addCommand(new LineTo(rightX, lowerBottomY));
        main.addCommand(new ArcToCommand(width/32.0, lipRadius, 0, 5400000));
        main.addCommand(new LineTo(midLeftX, height));
        main.addCommand(new ArcToCommand(width/32.0, lipRadius, 5400000, +5400000));
        main.addCommand(new LineTo(leftX, bottomLipY));
        main.addCommand(new LineTo(0.0, bottomLipY));
        main.addCommand(new LineTo(width/8.0, midY));
        main.addCommand(new CloseCommand());
        
        list.add(main);

        // darker shaded curls, no stroke
        Path2 top = new Path2();
        top.extrusionOk = false;
        top.fill = FillMode.DarkenLess;
        top.stroke = false;
        top.addCommand(new MoveTo(innerRightX, lipRadius));
        top.addCommand(new ArcToCommand(width/32.0, lipRadius, 0, 5400000));
        top.addCommand(new LineTo(midLeftX, ellipseHeight));
        top.addCommand(new ArcToCommand(width/32.0, lipRadius, 16200000, -10800000));
        top.addCommand(new LineTo(innerRightX, topY));
        top.addCommand(new CloseCommand());
        
        top.addCommand(new MoveTo(innerLeftX, lipRadius));
        top.addCommand(new ArcToCommand(width/32.0, lipRadius, 10800000, -5400000));
        top.addCommand(new LineTo(midRightX, ellipseHeight));
        top.addCommand(new ArcToCommand(width/32.0, lipRadius, 16200000, 10800000));
        top.addCommand(new LineTo(innerLeftX, topY));
        top.addCommand(new CloseCommand());

        list.add(top);
        
        // unfilled outline with the detail lines
        Path2 other = new Path2();
        other.extrusionOk = false;
        other.fill = FillMode.None;
        other.addCommand(new MoveTo(0, 0));
        other.addCommand(new LineTo(leftStartX, 0));
        other.addCommand(new ArcToCommand(width/32.0, lipRadius, 16200000, 10800000));
        other.addCommand(new LineTo(midLeftX, ellipseHeight));
        other.addCommand(new ArcToCommand(width/32.0, lipRadius, 16200000, -10800000));
        other.addCommand(new LineTo(midRightX, topY));
        other.addCommand(new ArcToCommand(width/32.0, lipRadius, 5400000, -10800000));
        other.addCommand(new LineTo(rightMidX, ellipseHeight));
        other.addCommand(new ArcToCommand(width/32.0, lipRadius, 5400000, 10800000));
        other.addCommand(new LineTo(width, 0));
        other.addCommand(new LineTo(rightStartX, midY));
        other.addCommand(new LineTo(width, bottomLipY));
        other.addCommand(new LineTo(rightX, bottomLipY));
        other.addCommand(new LineTo(rightX, lowerBottomY));
        other.addCommand(new ArcToCommand(width/32.0, lipRadius, 0, 5400000));
        other.addCommand(new LineTo(midLeftX, height));
        other.addCommand(new ArcToCommand(width/32.0, lipRadius, 5400000, +5400000));
        other.addCommand(new LineTo(leftX, bottomLipY));
        other.addCommand(new LineTo(0.0, bottomLipY));
        other.addCommand(new LineTo(width/8.0, midY));
        other.addCommand(new CloseCommand());
        
        other.addCommand(new MoveTo(innerRightX, lipRadius));
        other.addCommand(new LineTo(innerRightX, topY));

        other.addCommand(new MoveTo(innerLeftX, topY));
        other.addCommand(new LineTo(innerLeftX, lipRadius));
        
        other.addCommand(new MoveTo(leftX, bottomLipY));
        other.addCommand(new LineTo(leftX, innerY));
        
        other.addCommand(new MoveTo(rightX, innerY));
        other.addCommand(new LineTo(rightX, bottomLipY));
        
        list.add(other);

        return list;
    }

    @Override
    public final void recompute() {
        // Clamping adj1 to 0..33333 keeps topY at no more than a third of the height, so topY
        // never passes bottomLipY.
        double a = (adjustment1 < 0 ? 0 : (adjustment1 > 33333 ? 33333
                : adjustment1));

        // Clamping adj2 to 25000..75000 keeps the band between a quarter and three quarters of the
        // width. At 25000, innerRightX and innerLeftX both equal width/2, and below that they
        // would cross.
        double a2 = (adjustment2 < 25000 ? 25000 : (adjustment2 > 75000 ? 75000
                : adjustment2));

        // Example with width 800, height 300 and the defaults: d2 = 200, leftX = 200, rightX =
        // 600, midLeftX = 225, midRightX = 575, innerRightX = 300, innerLeftX = 500, leftStartX =
        // 275, rightMidX = 525, rightStartX = 700.
        rightStartX = (width - width / 8.0);
        double d2 = (a2 * width / 200000.0);
        leftX = (width / 2.0 - d2);
        rightX = (d2 + width / 2.0);
        midLeftX = (leftX + width / 32.0);
        midRightX = (rightX - width / 32.0);
        innerRightX = (leftX + width / 8.0);
        innerLeftX = (rightX - width / 8.0);
        leftStartX = (innerRightX - width / 32.0);
        rightMidX = (innerLeftX + width / 32.0);
        // Continuing the example: ellipseHeight ≈ 25, topY ≈ 50, bottomLipY ≈ 250, midY ≈ 125,
        // lipRadius ≈ 12.5, lowerBottomY ≈ 287.5 and innerY ≈ 37.5.
        ellipseHeight = (height * a / 200000.0);
        topY = (height * a / 100000.0);
        bottomLipY = (height - topY);
        midY = (bottomLipY / 2.0);
        lipRadius = (a * height / 400000.0);
        lowerBottomY = (height - lipRadius);
        innerY = (topY - lipRadius);
    }

}
