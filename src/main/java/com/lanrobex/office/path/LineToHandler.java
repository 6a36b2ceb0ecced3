/*
 * Each pt point becomes command 2 on the shared PathList, carrying its x and y strings.
 */
package com.lanrobex.office.path;

import com.lanrobex.office.theme.PathList;

public final class LineToHandler extends PathHandler {
    public LineToHandler(PathList builder) {
        super(builder);
    }

    @Override
    public void onStringPoint(String x, String y) {
        String[] values  = {x, y};
        this.builder.addCommand(2, values); // 2 for command lineTo
    }
}
