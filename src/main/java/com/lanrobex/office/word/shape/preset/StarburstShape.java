/*
 * Returns one closed polygon of eleven fixed vertices. The path never reads x or y, so its
 * commands are the same for every size. onPositionSet separately scales fourteen fixed coordinates
 * from the same 21600 grid into the current x and y and keeps them in fields.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class StarburstShape extends PathNode {

    @Override
    public final List<ShapePath> toPathData() {

        List<ShapePath> pathDatas = new ArrayList<ShapePath>();

        {
            ShapePath pathData = new ShapePath();

            // path coordinates are in a 21600 x 21600 space
            pathData.width = 21600;
            pathData.height = 21600;
            pathData.addCommand(new MoveTo(8472, 0));
            pathData.addCommand(new LineTo(12860, 6080));
            pathData.addCommand(new LineTo(11050, 6797));
            pathData.addCommand(new LineTo(16577, 12007));
            pathData.addCommand(new LineTo(14767, 12877));
            // The only vertex at the far corner of the grid; the others lie inside it or on its
            // top or left edge.
            pathData.addCommand(new LineTo(21600, 21600));
            pathData.addCommand(new LineTo(10012, 14915));
            pathData.addCommand(new LineTo(12222, 13987));
            pathData.addCommand(new LineTo(5022, 9705));
            pathData.addCommand(new LineTo(7602, 8382));
            pathData.addCommand(new LineTo(0, 3890));
            pathData.addCommand(new CloseCommand());

            pathDatas.add(pathData);
        }

        return pathDatas;
    }

    @Override
    public final void onPositionSet() {

        // Each value is the size times its grid coordinate over 21600; with x = 432, x1 = 432 *
        // 8472 / 21600 = 169.44. Several grid values match polygon vertices, such as 8472, 12860
        // and 16577 for x.
        this.x2 = x * 5022.0 / 21600.0;
        this.x1 = x * 8472.0 / 21600.0;
        this.x6 = x * 8757.0 / 21600.0;
        this.x3 = x * 10012.0 / 21600.0;
        this.x5 = x * 12860.0 / 21600.0;
        this.x7 = x * 13917.0 / 21600.0;
        this.x4 = x * 16577.0 / 21600.0;

        this.y1 = y * 3890.0 / 21600.0;
        this.y5 = y * 6080.0 / 21600.0;
        this.y6 = y * 7437.0 / 21600.0;
        this.y2 = y * 9705.0 / 21600.0;
        this.y4 = y * 12007.0 / 21600.0;
        this.y7 = y * 14277.0 / 21600.0;
        this.y3 = y * 14915.0 / 21600.0;
    }

    private double y7, y6, y5, y4, y3, y2, y1, x7, x6, x5, x4, x3, x2, x1;


}
