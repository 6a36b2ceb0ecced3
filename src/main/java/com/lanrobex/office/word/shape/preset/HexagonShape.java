/*
 * Emits a fixed outline in a 6 by 6 coordinate space: a slanted edge up from the left midpoint, a
 * straight top edge, a half-ellipse down the right side, a straight bottom edge, and a slanted
 * edge closed back to the start. onPositionSet stores five sixths of x, which the path does not
 * read.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class HexagonShape extends PathNode {
    private double insetX;

    @Override
    public final List<ShapePath> toPathData() {
        final List<ShapePath> vertices = new ArrayList<>();

        {
            ShapePath shapePath = new ShapePath();
            shapePath.width = 6.0D;
            shapePath.height = 6.0D;
            shapePath.addCommand(new MoveTo(0.0D, 3.0D));
            shapePath.addCommand(new LineTo(1.0D, 0.0D));
            shapePath.addCommand(new LineTo(5.0D, 0.0D));
            // Radii 1 by 3, starting at 270° and sweeping 180°, take the pen from (5, 0) through
            // (6, 3) to (5, 6).
            shapePath.addCommand(new ArcToCommand(1.0D, 3.0D, 16200000.0D, 10800000.0D));
            shapePath.addCommand(new LineTo(1.0D, 6.0D));
            shapePath.addCommand(new CloseCommand());
            vertices.add(shapePath);
        }
        return vertices;
    }

    @Override
    public final void onPositionSet() {
        insetX = x * 5.0D / 6.0D;

    }

}
