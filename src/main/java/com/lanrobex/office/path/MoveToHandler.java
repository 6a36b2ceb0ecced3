/*
 * Each pt point becomes command 0 on the shared PathList, carrying its x and y strings.
 */
package com.lanrobex.office.path;

import com.lanrobex.office.theme.PathList;

public final class MoveToHandler extends PathHandler {
    public MoveToHandler(PathList builder) {
        super(builder);
    }

    @Override
    public void onStringPoint(String x, String y) {
        String[] values  = {x, y};
        this.builder.addCommand(0, values); // 0 for command moveTo
    }
}
