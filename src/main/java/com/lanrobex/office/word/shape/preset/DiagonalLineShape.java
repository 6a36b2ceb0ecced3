/*
 * Returns one open path, a straight segment from the origin to (x, y), built from the inherited x
 * and y on every call.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

/**
 * DrawingML表示形式預設形狀中的「對角線」
 *
 */
public class DiagonalLineShape extends PathNode {

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> pathDatas = new ArrayList<ShapePath>();
        {
            ShapePath pathData = new ShapePath();

            pathData.addCommand(new MoveTo(0, 0));

            pathData.addCommand(new LineTo(x, y));

            pathDatas.add(pathData);
        }

        return pathDatas;
    }

    /**
     * Left empty because toPathData reads x and y directly and keeps no derived state.
     */
    @Override
    public final void onPositionSet() {
    }

}
