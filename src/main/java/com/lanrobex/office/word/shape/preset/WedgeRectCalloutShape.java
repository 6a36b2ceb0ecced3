/*
 * Builds a rectangular speech-bubble outline whose wedge runs from one edge to a point set by two
 * adjust values in 100000ths of x and y from the center. onPositionSet picks the edge by comparing
 * the point's offsets in proportion to the shape, then fills the inset and notch fields.
 * toPathData walks the four edges from the origin and puts one candidate wedge vertex on each
 * edge, between that edge's two insets.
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
 * Draws rectangular callout shape.
 */
public class WedgeRectCalloutShape extends PathNode {

    private double xAdjust = -20833.0;
    private double yAdjust = 62500.0;

    private double pointY;
    private double pointX;
    private double insetY2;
    private double insetX2;
    private double insetY1;
    private double insetX1;
    private double notchLeftY;
    private double notchTopX;
    private double notchTopY;
    private double notchLeftX;
    private double notchBottomY;
    private double notchBottomX;
    private double notchRightX;
    private double notchRightY;

    public WedgeRectCalloutShape(double xAdjust, double yAdjust) {
        this();
        this.xAdjust = xAdjust;
        this.yAdjust = yAdjust;
    }

    public WedgeRectCalloutShape() {

    }

    public WedgeRectCalloutShape(Map<String,Double> adjustValues) {
        this();
        Double adj1 = adjustValues.get("adj1");
        if (adj1 != null) {
            this.xAdjust = adj1;
        }
        Double adj2 = adjustValues.get("adj2");
        if (adj2 != null) {
            this.yAdjust = adj2;
        }
    }
    
    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> result = new ArrayList<>();

        ShapePath p = new ShapePath();
        p.addCommand(new MoveTo(0.0, 0.0));
        // On edges that are not chosen, the candidate vertex equals the edge coordinate, e.g.
        // (insetX1, 0) here, so the test passes but the vertex adds no visible wedge; on the
        // chosen edge the test fails only when the point sits inside the rectangle.
        p.addCommand(new LineTo(insetX1, 0.0));

        // the wedge is drawn only on the side the point lies beyond
        if (notchTopY <= 0.0) {
            p.addCommand(new LineTo(notchLeftY, notchTopY));
        }

        p.addCommand(new LineTo(insetX2, 0.0));
        p.addCommand(new LineTo(x, 0.0));
        p.addCommand(new LineTo(x, insetY1));
        if (notchRightX >= x) {
            p.addCommand(new LineTo(notchRightX, notchRightY));
        }
        p.addCommand(new LineTo(x, insetY2));
        p.addCommand(new LineTo(x, y));
        p.addCommand(new LineTo(insetX2, y));

        if (notchBottomY >= y) {
            p.addCommand(new LineTo(notchBottomX, notchBottomY));
        }

        p.addCommand(new LineTo(insetX1, y));
        p.addCommand(new LineTo(0.0, y));
        p.addCommand(new LineTo(0.0, insetY2));

        // The left-edge vertex takes notchLeftX as its x and notchTopX as its y.
        if (notchLeftX <= 0.0) {
            p.addCommand(new LineTo(notchLeftX, notchTopX));
        }
        p.addCommand(new LineTo(0.0, insetY1));
        p.addCommand(new CloseCommand());

        result.add(p);
        return result;
    }

    @Override
    public final void onPositionSet() {
        double pointXO = 0.0 + x * xAdjust / 100000.0;
        double pointYO = 0.0 + y * yAdjust / 100000.0;
        pointX = 0.0 + x / 2.0 + pointXO;
        pointY = 0.0 + y / 2.0 + pointYO;
        // t1 rescales the x offset to the y scale; diff > 0 means the point leans more vertical
        // than the diagonal, so the wedge goes on the top or bottom edge, otherwise on the left or
        // right.
        double t1 = 0.0 + y * pointXO / x;
        double diff = 0.0 + Math.abs(pointYO) - Math. abs(t1);

        double helper= pointXO > 0.0 ? 10.0 : 5.0;
        // The wedge base takes 2/12..5/12 of the edge, or 7/12..10/12 when the offset on that axis
        // is positive.
        insetX1 = 0.0 + (pointXO > 0.0 ? 7.0 : 2.0 ) * x / 12.0;
        insetX2 = 0.0 + helper * x /12.0;
        helper = pointYO > 0.0 ? 10.0 : 5.0;
        insetY1 = 0.0 + (pointYO > 0.0 ? 7.0 : 2.0 ) * y / 12.0;
        insetY2 = 0.0 + helper * y /12.0;

        // Example: x = 120, y = 80 with the defaults gives pointXO ≈ -25, pointYO = 50, t1 ≈ -16.7
        // and diff ≈ 33.3 > 0, so the bottom edge gets vertex (35, 90) between insetX2 50 and
        // insetX1 20.
        notchLeftX = diff > 0.0 ? 0.0 : pointXO > 0.0 ? 0.0 : pointX;
        notchLeftY = diff > 0.0 ? pointYO > 0.0 ? insetX1 : pointX : insetX1;

        notchRightX = diff > 0.0 ? x : pointXO > 0.0 ? pointX : x;
        notchBottomX = diff > 0.0 ? pointYO > 0.0 ? pointX : insetX1 : insetX1;

        notchTopX = diff > 0.0 ? insetY1 : pointXO > 0.0 ? insetY1 : pointY;
        notchTopY = diff > 0.0 ? pointYO > 0.0 ? 0.0 : pointY : 0.0;

        notchRightY = diff > 0.0 ? insetY1 : pointXO > 0.0 ? pointY : insetY1;
        notchBottomY = diff > 0.0 ? pointYO > 0.0 ? pointY : y : y;
    }
}
