/*
 * Draws a single open cubic Bezier from (0, 0) to (width, height) as an unfilled connector, taking
 * its points straight from width and height. getPaths uses the current size each time and caches
 * nothing, so recompute has no work to do.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CubicBezToCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn as one open cubic curve from the top left corner to the bottom right corner with no fill;
 * there are no adjust values.
 */
public class CurvedConnector2Geometry extends Geometry {

    public CurvedConnector2Geometry() {
    }

    @Override
    public final Rect2 getTextBox() {
        // The text area is the whole shape box.
        return new Rect2( 0, 0, (int) width, (int) height );
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> l = new ArrayList<>();
        Path2 p = new Path2();
        p.fill = Path2.FillMode.None;
        p.addCommand( new MoveTo( 0, 0 ) );
        // The first control point lies on the top edge and the second on the right edge. The curve
        // therefore leaves the start horizontally and reaches the end vertically; on a 200 by 100
        // box the control points are (100, 0) and (200, 50).
        p.addCommand( new CubicBezToCommand( width / 2, 0, width, height / 2, width, height ) );
        l.add( p );
        return l;
    }

    @Override
    public final void recompute() {
    }

}
