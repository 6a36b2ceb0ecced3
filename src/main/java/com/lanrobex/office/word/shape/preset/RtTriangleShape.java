/*
 * Outlines a right triangle with its right angle at (0, y), going up to (0, 0) and across to (x,
 * y) as one closed path. The shape has no adjustments. onPositionSet only stores fixed fractions
 * of x and y, and toPathData draws from x and y themselves.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class RtTriangleShape extends PathNode {
    private double centerY;
    private double centerX;
    private double thirdY;

    public RtTriangleShape() {
        
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> paths = new ArrayList<ShapePath>();
        ShapePath path = new ShapePath();
        path.addCommand(new MoveTo(0, y));
        path.addCommand(new LineTo(0, 0));
        path.addCommand(new LineTo(x, y));
        path.addCommand(new CloseCommand());
        paths.add(path);
        return paths;
    }

    @Override
    public final void onPositionSet() {
        // calculations
        centerY = y * 7.0 / 12.0;
        // For x=120, y=240: centerY is 140, centerX is 70 and thirdY is 220.
        centerX = x * 7.0 / 12.0;
        thirdY = y * 11.0 / 12.0;
    }
}
