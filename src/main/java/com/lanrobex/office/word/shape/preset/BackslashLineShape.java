/*
 * Returns one open path, a single straight segment from (0, y) to (x, 0), built from the inherited
 * x and y each time toPathData runs.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

/**
 * DrawingML表示形式預設形狀中的「反向對角線」
 *
 */
public class BackslashLineShape extends PathNode {

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> pathDatas = new ArrayList<ShapePath>();
        {
            ShapePath pathData = new ShapePath();

            pathData.addCommand(new MoveTo(0, y));

            pathData.addCommand(new LineTo(x, 0));

            pathDatas.add(pathData);
        }

        return pathDatas;
    }

    /**
     * Left empty because the segment reads x and y directly, so there is nothing to precompute.
     */
    @Override
    public final void onPositionSet() {
    }

}
