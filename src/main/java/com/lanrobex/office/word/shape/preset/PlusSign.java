/*
 * Returns a fixed figure on a 10 by 10 grid. First comes an unfilled, stroked path with a vertical
 * and a horizontal line crossing at (5,5). Then comes a filled, unstroked square covering the
 * grid. onPositionSet is empty and nothing reads x or y, so the output does not depend on size.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class PlusSign extends PathNode {
    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> result = new ArrayList<>();

        ShapePath path1 = new ShapePath();
        path1.extrusionOk = false;
        path1.fill = ShapePath.FillMode.None;
        path1.width = 10;
        path1.height = 10;
        // The two lines run through the grid centre, and each MoveTo starts its own segment.
        path1.addCommand(new MoveTo(5, 0));
        path1.addCommand(new LineTo(5, 10));

        path1.addCommand(new MoveTo(0, 5));
        path1.addCommand(new LineTo(10, 5));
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
        // The square is appended after the lines, making it the second list entry.
        result.add(path2);

        return result;
    }

    @Override
    public final void onPositionSet() {
    }
}
