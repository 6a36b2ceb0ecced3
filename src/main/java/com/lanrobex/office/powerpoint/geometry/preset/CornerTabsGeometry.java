/*
 * Draws four right triangles in the corners, with every leg equal to a twentieth of the shape's
 * diagonal. recompute derives that size and the right and bottom offsets from width and height.
 * getPaths and getTextBox only read those fields, so recompute must run after any size change.
 * Each triangle is its own closed Path2 that keeps Path2's default fill and stroke settings.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

/**
 * Four triangles that fill the corners, each with legs the same size as cornerSize.
 */
public class CornerTabsGeometry extends Geometry {

    /**
     * Leg length of each triangle. It is zero until recompute runs, which leaves every triangle as
     * a single point.
     */
    private double cornerSize;
    private double bottomY;
    private double rightX;

    @Override
    public final Rect2 getTextBox() {
        // The text box is the area between the corner legs: on a 300 by 400 shape it is 25, 25,
        // 275, 375.
        return new Rect2( (int) cornerSize, (int) cornerSize, (int) rightX, (int) bottomY );
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> l = new ArrayList<>();
        Path2 p = new Path2();
        p.addCommand( new MoveTo( 0, 0 ) );
        p.addCommand( new LineTo( cornerSize, 0 ) );
        p.addCommand( new LineTo( 0, cornerSize ) );
        p.addCommand( new CloseCommand() );
        l.add( p );
        // p is reassigned for each triangle, so every Path2 added to l is a separate object.
        p = new Path2();
        p.addCommand( new MoveTo( 0, bottomY ) );
        p.addCommand( new LineTo( cornerSize, height ) );
        p.addCommand( new LineTo( 0, height ) );
        p.addCommand( new CloseCommand() );
        l.add( p );
        p = new Path2();
        p.addCommand( new MoveTo( rightX, 0 ) );
        p.addCommand( new LineTo( width, 0 ) );
        p.addCommand( new LineTo( width, cornerSize ) );
        p.addCommand( new CloseCommand() );
        l.add( p );
        p = new Path2();
        p.addCommand( new MoveTo( width, bottomY ) );
        p.addCommand( new LineTo( width, height ) );
        p.addCommand( new LineTo( rightX, height ) );
        p.addCommand( new CloseCommand() );
        l.add( p );
        return l;
    }

    @Override
    public final void recompute() {
        // corner size is a twentieth of the diagonal
        double th = Math.sqrt( width * width + height * height + 0 );
        // On a 300 by 400 shape th is 500 and sz is 25, so bottomY is 375 and rightX is 275.
        double sz = th * 1 / 20;
        // The legs are measured from the bottom and right edges, so very thin shapes can give a
        // negative bottomY or rightX and cross the triangles.
        double by = height + 0 - sz;
        double rx = width + 0 - sz;
        this.cornerSize = sz;
        this.bottomY = by;
        this.rightX = rx;
    }
}
