/*
 * Outlines a diamond whose four corners are the midpoints of the edges of the x-by-y box. It is
 * traced from the left midpoint to the top, right and bottom midpoints and then closed.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class DiamondShape extends PathNode {

    // Render Params
    private double threeQuarterWidth;
    private double threeQuarterHeight;

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> data = new ArrayList<ShapePath>();
        ShapePath p = new ShapePath();
        p.addCommand(new MoveTo(0.0d, y / 2d));
        p.addCommand(new LineTo(x / 2d, 0.0d));
        p.addCommand(new LineTo(x, y / 2d));
        p.addCommand(new LineTo(x / 2d, y));
        p.addCommand(new CloseCommand());
        data.add(p);
        
        return data;
    }

    @Override
    public final void onPositionSet() {
        // Both values scale with the current size: for x = 200 and y = 120 they are 150 and 90.
        threeQuarterWidth = 3d * x / 4d;
        threeQuarterHeight = 3d * y / 4d;
    }
}
