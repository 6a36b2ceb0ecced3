/*
 * Builds one closed ten-point outline in the x by y box. onPositionSet places the points on an
 * ellipse with horizontal radius x/2 and vertical radius y/2 times adj/100000. toPathData joins
 * them from the left midpoint along the top row, then back along the bottom row. The top and
 * bottom points share rows, so eight coordinate fields are enough.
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
 * Ten-point outline around the centre (x/2, y/2), built from 36 and 72 degree points, with the
 * vertical radius scaled by adj. Coordinates are only valid after onPositionSet has run.
 */
public class DecagonShape extends PathNode {

    // Shape Params
    private double adj = 105146d;

    // Render Params
    private double leftX;
    /**
     * upperLeftY and lowerRightY hold the rows of both inner points, top and bottom, not only the
     * side their names give.
     */
    private double upperLeftY;
    private double leftInnerX;
    private double topY;
    private double rightInnerX;
    private double rightX;
    private double lowerRightY;
    private double bottomY;

    /**
     * Constructor when the adjustment value (adj) is provided.
     * 
     * @param adj
     */
    public DecagonShape(double adj) {
        this();
        // Stored without a range check; the value only scales the vertical radius.
        this.adj = adj;
    }

    /**
     * No-argument constructor.
     */
    public DecagonShape() {
        // Do nothing
    }
    
    /**
     * Constructor when all adjustment values are provided as a map.
     * 
     * @param adjMap
     */
    public DecagonShape(Map<String, Double> adjMap) {
        // A null map fails on the get call below with NullPointerException.
        this();
        Double tag;
        // Only the "vf" key is read; a missing key keeps the default 105146.
        if (( tag = adjMap.get("vf")) != null) {
            this.adj = tag;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> data = new ArrayList<ShapePath>();
        ShapePath p = new ShapePath();
        // The path starts and turns at the left and right edge midpoints, so the outline always
        // touches both sides of the box.
        p.addCommand(new MoveTo(0.0d, y / 2d));
        p.addCommand(new LineTo(leftX, topY));
        p.addCommand(new LineTo(leftInnerX, upperLeftY));
        p.addCommand(new LineTo(rightInnerX, upperLeftY));
        p.addCommand(new LineTo(rightX, topY));
        p.addCommand(new LineTo(x, y / 2d));
        p.addCommand(new LineTo(rightX, bottomY));
        p.addCommand(new LineTo(rightInnerX, lowerRightY));
        p.addCommand(new LineTo(leftInnerX, lowerRightY));
        p.addCommand(new LineTo(leftX, bottomY));
        p.addCommand(new CloseCommand());
        data.add(p);
        
        return data;
    }
    
    @Override
    public final void onPositionSet() {
        // Vertical radius scaled by the vf adjustment
        double tempY = y / 2d * adj / 100000d;

        // Radius for 36, 72 degree (X direction)
        double X36 = x / 2 * Math.cos(Math.toRadians(36));
        double X72 = x / 2 * Math.cos(Math.toRadians(72));

        // Left/Right of 72, 36 degree
        leftX = x / 2 + 0.0d - X36;
        // Example for a 100 by 100 box: X36 is about 40.45 and X72 about 15.45, which gives x
        // positions 9.55, 34.55, 65.45 and 90.45.
        leftInnerX = x / 2 + 0.0d - X72;
        rightInnerX = X72 + x / 2 - 0.0d;
        rightX = X36 + x / 2 - 0.0d;

        // TY of 72, 36 degree
        double TY72 = Math.sin(Math.toRadians(72)) * tempY;
        // With the default adj and y = 100, tempY is about 52.57, so TY72 comes to about 50 and
        // the inner points land on y = 0 and y = 100, while TY36 is about 30.9.
        double TY36 = Math.sin(Math.toRadians(36)) * tempY;

        // Top/Bottom of 36, 72 degree
        upperLeftY = y / 2 + 0.0d - TY72;
        // The 36 degree points lie closer to the middle row than the 72 degree ones, because sin
        // 36 < sin 72.
        topY = y / 2 + 0.0d - TY36;
        bottomY = TY36 + y / 2 - 0.0d;
        lowerRightY = TY72 + y / 2 - 0.0d;
    }
}
