/*
 * Builds a plain rectangle covering the full width and height as one closed path, with the text
 * box set to the same bounds.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

public class RectGeometry extends Geometry {

    @Override
    public final Rect2 getTextBox() {
        // The text area covers the whole shape, since a rectangle has no cap or inset to avoid.
        return new Rect2(0, 0, (int) width, (int) height);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> list = new ArrayList<Path2>();
        Path2 path = new Path2();

        // M 0 0
        path.addCommand(new MoveTo(0, 0));
        // L w 0
        path.addCommand(new LineTo(width, 0));
        // L w h
        path.addCommand(new LineTo(width, height));
        // L 0 h
        path.addCommand(new LineTo(0, height));
        // Z
        path.addCommand(new CloseCommand());

        // A single path uses the default fill and stroke settings, unlike shapes that split fill
        // and outline across several paths.
        list.add(path);

        return list;
    }

    @Override
    public final void recompute() {
    }

}
