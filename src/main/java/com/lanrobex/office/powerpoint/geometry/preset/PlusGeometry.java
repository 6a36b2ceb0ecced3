/*
 * recompute() clamps the adjustment and derives one corner cut from the shorter side. It then
 * stores the edge coordinates and a text rectangle. getPaths() joins twelve axis-aligned points
 * from those fields into one closed outline. Both getters only read fields, so recompute() must
 * run first and again after any size change.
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
 * Plus-shaped outline made by cutting a square of side cornerSize out of each corner of the width
 * by height box.
 */
public class PlusGeometry extends Geometry {

    /**
     * Adjustment in 1/100000ths of the shorter side; recompute clamps it to 0..50000, so the cut
     * never exceeds half that side.
     */
    private double adjustment = 25000.0;

    /**
     * The value is stored as given; range checks happen only in recompute().
     */
    public PlusGeometry(double adjustment) {
        this();
        this.adjustment = adjustment;
    }

    public PlusGeometry() {
    }

    /**
     * Keys missing from the map keep the default; the map itself must not be null.
     */
    public PlusGeometry(Map<String, Double> adjustments) {
        this();
        Double adj = adjustments.get("adj");
        if (adj != null) {
            adjustment = adj;
        }
    }

    /**
     * Outputs of recompute(); they are 0 until it first runs.
     */
    private double cornerSize;
    private double rightEdgeX;
    private double bottomEdgeY;
    private double textLeft;
    private double textTop;
    private double textRight;
    private double textBottom;

    @Override
    public final Rect2 getTextBox() {
        // Coordinates are truncated toward zero, not rounded, when building the text box.
        return new Rect2((int) textLeft, (int) textTop, (int) textRight, (int) textBottom);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> list = new ArrayList<Path2>();
        // Each point shares an x or a y with the previous one, and the order goes around the top
        // bar, the right arm, the bottom bar and then the left arm.
        Path2 path = new Path2();

        // M 0 cornerSize
        path.addCommand(new MoveTo(0,
                cornerSize
        ));
        // L cornerSize cornerSize
        path.addCommand(new LineTo(cornerSize,
                cornerSize
        ));
        // L cornerSize 0
        path.addCommand(new LineTo(cornerSize,
                0
        ));
        // L rightEdgeX 0
        path.addCommand(new LineTo(rightEdgeX,
                0
        ));
        // L rightEdgeX cornerSize
        path.addCommand(new LineTo(rightEdgeX,
                cornerSize
        ));
        // L width cornerSize
        path.addCommand(new LineTo(
                width,
                cornerSize
        ));
        // L width bottomEdgeY
        path.addCommand(new LineTo(
                width,
                bottomEdgeY
        ));
        // L rightEdgeX bottomEdgeY
        path.addCommand(new LineTo(rightEdgeX,
                bottomEdgeY
        ));
        // L rightEdgeX height
        path.addCommand(new LineTo(rightEdgeX,
                height
        ));
        // L cornerSize height
        path.addCommand(new LineTo(cornerSize,
                height
        ));
        // L cornerSize bottomEdgeY
        path.addCommand(new LineTo(cornerSize,
                bottomEdgeY
        ));
        // L 0 bottomEdgeY
        path.addCommand(new LineTo(0,
                bottomEdgeY
        ));
        // Z
        path.addCommand(new CloseCommand());

        list.add(path);

        // A new list and path are built on every call, so callers never share them.
        return list;
    }

    @Override
    public final void recompute() {
        // Example: width 200, height 100, adj 25000 gives cornerSize 25, rightEdgeX 175,
        // bottomEdgeY 75.
        double adj = (adjustment < 0 ? 0 : (adjustment > 50000 ? 50000
                : adjustment));
        double x2 = (0 + (width));
        double y2 = (0 + (height));

        // A zero width or height makes cornerSize 0, and the outline then runs along the box edges
        // only.
        cornerSize = (adj * Math.min(width, height) / 100000.0);

        rightEdgeX = (x2 - cornerSize);
        bottomEdgeY = (y2 - cornerSize);

        // Text box spans the longer bar of the plus: the full width with the cut rows removed when
        // the shape is wider than tall, else the full height.
        double tVar = (0 + (width - height));

        // With width 200 and height 100, tVar is 100, giving the box (0, 25)-(200, 75). A square
        // has tVar 0 and uses the vertical bar (cornerSize, 0)-(rightEdgeX, height).
        textLeft = (tVar > 0 ? 0 : cornerSize);
        textRight = (tVar > 0 ? width : rightEdgeX);
        textTop = (tVar > 0 ? cornerSize : 0);
        textBottom = (tVar > 0 ? bottomEdgeY : height);
    }

}
