/*
 * Emits a fixed outline in a 2 by 2 coordinate space. It runs from the top corners down to the
 * centre (1, 1), out to the bottom corners, and back to the centre before closing, so the two
 * triangles meet only at that point. onPositionSet just stores three-quarter fractions of x and y,
 * and the path does not depend on them.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class CrossedCornerShape extends PathNode {

    private double threeQuarterX;
    private double threeQuarterY;

    @Override
    public final List<ShapePath> toPathData() {
        final List<ShapePath> vertices = new ArrayList<>();

        {
            ShapePath shapePath = new ShapePath();
            shapePath.width = 2.0D;
            shapePath.height = 2.0D;
            shapePath.addCommand(new MoveTo(0.0D, 0.0D));
            shapePath.addCommand(new LineTo(2.0D, 0.0D));
            shapePath.addCommand(new LineTo(1.0D, 1.0D));
            shapePath.addCommand(new LineTo(2.0D, 2.0D));
            shapePath.addCommand(new LineTo(0.0D, 2.0D));
            shapePath.addCommand(new LineTo(1.0D, 1.0D));
            shapePath.addCommand(new CloseCommand());

            vertices.add(shapePath);

        }

        return vertices;

    }

    @Override
    public final void onPositionSet() {
        // For x = 80 and y = 40 these are 60 and 30.
        threeQuarterX = x * 3.0D / 4.0D;
        threeQuarterY = y * 3.0D / 4.0D;

    }
}
