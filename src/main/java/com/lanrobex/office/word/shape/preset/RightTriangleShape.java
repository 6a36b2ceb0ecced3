/*
 * Outlines the triangle formed by (0, 0), (x, 0) and (0, y), with its (0, 0) corner cut off by a
 * line parallel to the diagonal. One adjustment value on a 100000 scale sets how far along the top
 * and left edges the cut reaches. onPositionSet clamps that value and stores the cut points, and
 * toPathData then reads them, so onPositionSet must run first after each resize.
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

public class RightTriangleShape extends PathNode {

    // Shape Params
    private double adj = 50000d;

    // Render Params
    private double insetX;
    private double halfInsetX;
    private double insetHeight;
    private double halfInsetY;
    private double centerX;
    private double centerY;

    /**
     * Constructor when the adjustment value (adj) is provided.
     * 
     * @param adj
     */
    public RightTriangleShape(double adj) {
        this();
        this.adj = adj;
    }
    /**
     * No-argument constructor.
     */
    public RightTriangleShape() {
        // Do nothing
    }
    /**
     * Constructor when all adjustment values are provided as a map.
     * 
     * @param adjMap
     */
    public RightTriangleShape(Map<String, Double> adjMap) {
        this();
        Double tag;
        // A key missing from the map keeps the default of 50000.
        if (( tag = adjMap.get("adj")) != null) {
            this.adj = tag;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> data = new ArrayList<ShapePath>();
        ShapePath p = new ShapePath();
        p.addCommand(new MoveTo(0.0d, insetHeight));
        p.addCommand(new LineTo(insetX, 0.0d));
        p.addCommand(new LineTo(x, 0.0d));
        p.addCommand(new LineTo(0.0d, y));
        p.addCommand(new CloseCommand());
        data.add(p);
        
        return data;
    }

    @Override
    public final void onPositionSet() {
        // Resolve positions.
        double regulatedAdj = adj < 0.0d ? 0.0d : (adj > 100000.0d ? 100000d : adj);

        insetX = x * regulatedAdj / 100000d;
        halfInsetX = 1d * insetX / 2d;

        // centerX and centerY are the midpoints between each cut point and the far end of its
        // edge. For the same example they are 150 and 75.
        centerX = (insetX + x) / 2d;

        insetHeight = y * regulatedAdj / 100000d;

        halfInsetY = 1d * insetHeight / 2d;

        centerY = (insetHeight + y) / 2d;
    }
}
