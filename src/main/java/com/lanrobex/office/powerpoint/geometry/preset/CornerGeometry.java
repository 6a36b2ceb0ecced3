/*
 * Builds an L-shaped outline: a vertical leg of thickness tipX along the left edge and a
 * horizontal leg of thickness x1 along the bottom, both sized from two adjust values scaled
 * against the shorter side. recompute derives every coordinate from the inherited width and height
 * and the adjust values, and getPaths and getTextBox only read those results, so they see zeros
 * until recompute has run.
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
import java.util.Map;

/**
 * Corner path: a rectangle with a step cut into its top left corner, set by two adjust values.
 */
public class CornerGeometry extends Geometry {

    private double maxAdj;
    private double maxAdj2;
    private double tipX;
    private double xOffset;
    private double halfHeight;
    private double midY;
    private double textLeft;
    private double textRight;

    /**
     * Both defaults give legs half as thick as the shorter side.
     */
    private double adjust1 = 50000;
    private double adjust2 = 50000;

    public CornerGeometry( double adjust1, double adjust2 ) {
        this();
        this.adjust1 = adjust1;
        this.adjust2 = adjust2;
    }

    public CornerGeometry() {
    }

    /**
     * A missing or null "adj1" or "adj2" entry keeps that default.
     */
    public CornerGeometry( Map<String, Double> adj ) {
        this();
        Double d;
        d = adj.get( "adj1" );
        if( d != null ) {
            adjust1 = d;
        }
        d = adj.get( "adj2" );
        if( d != null ) {
            adjust2 = d;
        }
    }

    @Override
    public final Rect2 getTextBox() {
        // The int casts drop any fractional part of the computed coordinates.
        return new Rect2( 0, (int) textLeft, (int) textRight, (int) height );
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> l = new ArrayList<>();
        Path2 p = new Path2();
        // The trace runs clockwise from the top left, down the inner corner at (tipX, xOffset),
        // then along the bottom back to the left edge.
        p.addCommand( new MoveTo( 0, 0 ) );
        p.addCommand( new LineTo( tipX, 0 ) );
        p.addCommand( new LineTo( tipX, xOffset ) );
        p.addCommand( new LineTo( width, xOffset ) );
        p.addCommand( new LineTo( width, height ) );
        p.addCommand( new LineTo( 0, height ) );
        p.addCommand( new CloseCommand() );
        l.add( p );
        return l;
    }

    @Override
    public final void recompute() {
        // Adjust values are fractions of the shorter side in units of 100000, so these caps stop
        // each leg from growing past the full height or width.
        maxAdj = ( height * 100000 ) / Math.min( width, height );
        maxAdj2 = ( width * 100000 ) / Math.min( width, height );
        double a1 = adjust1;
        if( a1 < 0 ) {
            a1 = 0;
        } else if( adjust1 > maxAdj ) {
            a1 = maxAdj;
        }
        double a2 = adjust2;
        if( a2 < 0 ) {
            a2 = 0;
        } else if( adjust2 > maxAdj2 ) {
            a2 = maxAdj2;
        }
        // With width 200, height 100 and both adjusts at 50000, the shorter side is 100, so tipX
        // and x1 are 50 and xOffset is 50.
        this.tipX = a2 * Math.min( width, height ) / 100000;
        double x1 = a1 * Math.min( width, height ) / 100000;
        this.xOffset = height + 0 - x1;
        this.halfHeight = tipX * 1 / 2;
        this.midY = ( xOffset + height ) / 2;
        double diff = width + 0 - height;
        // In a wide shape the text area spans the bottom leg, from xOffset to the right edge;
        // otherwise it stays inside the left leg, ending at tipX.
        this.textLeft = diff > 0 ? xOffset : 0;
        this.textRight = diff > 0 ? width : tipX;
    }
}
