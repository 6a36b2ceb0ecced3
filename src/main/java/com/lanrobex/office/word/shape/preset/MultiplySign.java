/*
 * Returns a fixed figure on a 10 by 10 grid: a filled, unstroked square and an unfilled, stroked
 * path with the two diagonals. Nothing reads x or y, and onPositionSet is empty, so every call
 * yields the same geometry.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class MultiplySign extends PathNode {
    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> result = new ArrayList<>();

        ShapePath path1 = new ShapePath();
        path1.extrusionOk = false;
        path1.fill = ShapePath.FillMode.None;
        path1.width = 10;
        path1.height = 10;
        // The second MoveTo starts a new segment, so the diagonals cross at (5,5) without being
        // joined.
        path1.addCommand(new MoveTo(0, 0));
        path1.addCommand(new LineTo(10, 10));

        path1.addCommand(new MoveTo(0, 10));
        path1.addCommand(new LineTo(10, 0));
        result.add(path1);

        ShapePath path2 = new ShapePath();
        path2.width = 10;
        path2.height = 10;
        path2.stroke = false;
        path2.addCommand(new MoveTo(0, 0));
        path2.addCommand(new LineTo(0, 10));
        path2.addCommand(new LineTo(10, 10));
        path2.addCommand(new LineTo(10, 0));
        path2.addCommand(new CloseCommand());
        // Index 0 places the square ahead of the lines in the returned list, the reverse of the
        // order in which they were built.
        result.add(0, path2);

        return result;
    }

    /**
     * Empty because the geometry uses fixed coordinates.
     */
    @Override
    public final void onPositionSet() {
    }
}
