/*
 * Draws a cube as a front face plus a right side face and a top face. These are set off by a depth
 * taken from one adjust value, in hundred-thousandths of the smaller side. recompute clamps the
 * adjust and stores the depth and the front face's right edge in fields, which getPaths and
 * getTextBox then read, so recompute must run after the size is known. getPaths returns four
 * paths: three unstroked faces, then one unfilled outline that draws the silhouette and the inner
 * edges.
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

public class Cube extends Geometry {

    private double yOffset;
    private double bottomY;
    private double quarterY;
    private double halfY;
    private double rightX;
    private double halfWidth;
    private double halfX;
    /**
     * The default depth is 25000 of 100000, a quarter of the smaller side.
     */
    private double adjust = 25000;

    public Cube( double adjust ) {
        this();
        this.adjust = adjust;
    }

    public Cube() {
    }

    /**
     * Only the "adj" key is read, and a missing entry keeps the default.
     */
    public Cube( Map<String, Double> adj ) {
        this();
        Double d;
        d = adj.get( "adj" );
        if( d != null ) {
            adjust = d;
        }
    }

    @Override
    public final Rect2 getTextBox() {
        // The text sits on the front face, below the top face and left of the side face.
        return new Rect2( 0, (int) yOffset, (int) rightX, (int) height );
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> l = new ArrayList<>();
        Path2 p = new Path2();
        p.extrusionOk = false;
        p.stroke = false;
        p.addCommand( new MoveTo( 0, yOffset ) );
        p.addCommand( new LineTo( rightX, yOffset ) );
        p.addCommand( new LineTo( rightX, height ) );
        p.addCommand( new LineTo( 0, height ) );
        p.addCommand( new CloseCommand() );
        l.add( p );
        p = new Path2();
        p.extrusionOk = false;
        // The side face is the strip from the front face's right edge to the shape's right edge,
        // slanting up by the depth.
        p.fill = Path2.FillMode.DarkenLess;
        p.stroke = false;
        p.addCommand( new MoveTo( rightX, yOffset ) );
        p.addCommand( new LineTo( width, 0 ) );
        p.addCommand( new LineTo( width, bottomY ) );
        p.addCommand( new LineTo( rightX, height ) );
        p.addCommand( new CloseCommand() );
        l.add( p );
        p = new Path2();
        p.extrusionOk = false;
        p.fill = Path2.FillMode.LightenLess;
        p.stroke = false;
        p.addCommand( new MoveTo( 0, yOffset ) );
        // yOffset also serves as the x inset, since recompute takes both from the same dx.
        p.addCommand( new LineTo( yOffset, 0 ) );
        p.addCommand( new LineTo( width, 0 ) );
        p.addCommand( new LineTo( rightX, yOffset ) );
        p.addCommand( new CloseCommand() );
        l.add( p );
        p = new Path2();
        p.extrusionOk = false;
        p.fill = Path2.FillMode.None;
        p.addCommand( new MoveTo( 0, yOffset ) );
        p.addCommand( new LineTo( yOffset, 0 ) );
        p.addCommand( new LineTo( width, 0 ) );
        p.addCommand( new LineTo( width, bottomY ) );
        p.addCommand( new LineTo( rightX, height ) );
        p.addCommand( new LineTo( 0, height ) );
        p.addCommand( new CloseCommand() );
        // After closing the silhouette, the outline adds the front face's top edge, the diagonal
        // to the top-right corner and the front face's right edge as open strokes.
        p.addCommand( new MoveTo( 0, yOffset ) );
        p.addCommand( new LineTo( rightX, yOffset ) );
        p.addCommand( new LineTo( width, 0 ) );
        p.addCommand( new MoveTo( rightX, yOffset ) );
        p.addCommand( new LineTo( rightX, height ) );
        l.add( p );
        return l;
    }

    @Override
    public final void recompute() {
        double am = adjust;
        // Clamps the adjust into 0..100000. The upper test reads adjust rather than am, but the
        // two are equal at that point.
        if( am < 0 ) {
            am = 0;
        } else if( adjust > 100000 ) {
            am = 100000;
        }
        double th = am;
        // With width 200, height 100 and adjust 25000, dx = 25. The front face then spans x 0..175
        // and y 25..100, and the side face ends at y 75 on the right edge.
        double dx = th * Math.min( width, height ) / 100000;
        double rx = width + 0 - dx;
        this.yOffset = dx;
        this.bottomY = height + 0 - dx;
        this.quarterY = bottomY * 1 / 2;
        this.halfY = ( dx + height ) / 2;
        this.rightX = rx;
        this.halfWidth = rx * 1 / 2;
        this.halfX = ( dx + width ) / 2;
    }
}
