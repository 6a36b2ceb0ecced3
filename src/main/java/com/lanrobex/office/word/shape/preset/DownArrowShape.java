/*
 * Builds one closed outline of an arrow pointing down: a vertical bar from notchX to notchRightX
 * runs from the top edge to bottomY, where a full-width triangular head starts and narrows to the
 * tip at (x/2, y). onPositionSet clamps the two adjustments and derives those three coordinates,
 * which toPathData reads, so it must run first.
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
 * Shape made of a rectangle with a notch cut from the top middle, sitting above a triangle whose
 * tip is at (x/2, y).
 */
public class DownArrowShape extends PathNode {

    // Shape Params
    private double adj1 = 50000d;
    private double adj2 = 50000d;

    // Render Params
    private double notchX;
    private double notchRightX;
    private double bottomY;
    private double tipY;

    private double maxAdj2Y;

    /**
     * Constructor when the adjustment value is provided.
     * 
     * @param adj1
     * @param adj2
     */
    public DownArrowShape(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    /**
     * No-argument constructor.
     */
    public DownArrowShape() {
        // Do nothing
    }

    /**
     * Constructor when the adjustment map is provided.
     * 
     * @param adjMap
     */
    public DownArrowShape(Map<String, Double> adjMap) {
        this();
        Double tag;
        if ((tag = adjMap.get("adj1")) != null) {
            this.adj1 = tag;
        }
        if ((tag = adjMap.get("adj2")) != null) {
            this.adj2 = tag;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> data = new ArrayList<ShapePath>();
        ShapePath p = new ShapePath();
        // Starts at the left end of the head base and goes clockwise on screen: up the bar's left
        // side, across the top, down its right side, out to the right corner and on to the tip.
        p.addCommand(new MoveTo(0.0d, bottomY));
        p.addCommand(new LineTo(notchX, bottomY));
        p.addCommand(new LineTo(notchX, 0.0d));
        p.addCommand(new LineTo(notchRightX, 0.0d));
        p.addCommand(new LineTo(notchRightX, bottomY));
        p.addCommand(new LineTo(x, bottomY));
        p.addCommand(new LineTo(x / 2d, y));
        p.addCommand(new CloseCommand());
        data.add(p);

        return data;
    }

    @Override
    public final void onPositionSet() {
        // Resolve positions.
        maxAdj2Y = (y * 100000d) / Math.min(x, y);
        // adj1 is clamped to 0..100000 so the bar stays within the box. If x or y is 0, the
        // division by Math.min(x, y) above makes the adj2 cap infinite or NaN.
        double regulatedAdj1 = adj1 < 0.0d ? 0.0d : (adj1 > 100000.0d ? 100000d
                : adj1);
        // The cap lets the head height yPrime = adj2 * min(x, y) / 100000 reach y but no more.
        // Example: x = 100, y = 200 gives a cap of 200000, and adj2 = 50000 gives a head 50 high
        // with bottomY = 150.
        double regulatedAdj2 = adj2 < 0.0d ? 0.0d : (adj2 > maxAdj2Y ? maxAdj2Y
                : adj2);

        double yPrime = regulatedAdj2 * Math.min(x, y)
                / 100000d;

        // adj1 is halved (200000) because it covers the full notch width, centred at x/2. Example:
        // x = 100 with adj1 50000 gives a notch from 25 to 75.
        double xPrime = regulatedAdj1 * x / 200000d;

        bottomY = y + 0.0d - yPrime;
        notchX = x / 2d + 0.0d - xPrime;
        notchRightX = x / 2d + xPrime - 0.0d;
        // tipY is stored but not used by the path.
        tipY = (yPrime * notchX / (x / 2d)) + bottomY - 0.0d;
    }
}
