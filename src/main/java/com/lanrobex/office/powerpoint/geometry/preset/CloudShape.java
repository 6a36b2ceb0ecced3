/*
 * Draws a plain cloud with no callout bubbles. getPaths returns the same filled outline and
 * unfilled inner arcs as CloudCallout, both in a fixed 43200 by 43200 path space, so neither
 * depends on any computed field. recompute uses no adjust value and only derives the text box and
 * four edge values from the inherited width and height. getTextBox reads the box, so recompute
 * must run once the size is set.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

public class CloudShape extends Geometry {

    private double rightEdge;
    private double bottomEdge;
    private double leftInset;
    private double topInset;
    private double left, top, right, bottom;

    @Override
    public final Rect2 getTextBox() {
        return new Rect2( (int) left,
                          (int) top,
                          (int) right,
                          (int) bottom );
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> l = new ArrayList<>();
        // The first path is the closed outline: eleven arcs chained from one start point, given in
        // the 43200-unit path space.
        Path2 p = new Path2();
        p.width = 43200;
        p.height = 43200;
        p.addCommand( new MoveTo( 3900, 14370 ) );
        p.addCommand( new ArcToCommand( 6753, 9190, -11429249, 7426832 ) );
        p.addCommand( new ArcToCommand( 5333, 7267, -8646143, 5396714 ) );
        p.addCommand( new ArcToCommand( 4365, 5945, -8748475, 5983381 ) );
        p.addCommand( new ArcToCommand( 4857, 6595, -7859164, 7034504 ) );
        p.addCommand( new ArcToCommand( 5333, 7273, -4722533, 6541615 ) );
        p.addCommand( new ArcToCommand( 6775, 9220, -2776035, 7816140 ) );
        p.addCommand( new ArcToCommand( 5785, 7867, 37501, 6842000 ) );
        p.addCommand( new ArcToCommand( 6752, 9215, 1347096, 6910353 ) );
        p.addCommand( new ArcToCommand( 7720, 10543, 3974558, 4542661 ) );
        p.addCommand( new ArcToCommand( 4360, 5918, -16496525, 8804134 ) );
        p.addCommand( new ArcToCommand( 4345, 5945, -14809710, 9151131 ) );
        p.addCommand( new CloseCommand() );
        l.add( p );
        p = new Path2();
        // The second path only strokes. Fill is off, extrusion is disabled, and every arc begins
        // at its own MoveTo, so the eleven short arcs stay apart.
        p.extrusionOk = false;
        p.fill = Path2.FillMode.None;
        p.width = 43200;
        p.height = 43200;
        p.addCommand( new MoveTo( 4693, 26177 ) );
        p.addCommand( new ArcToCommand( 4345, 5945, 5204520, 1585770 ) );
        p.addCommand( new MoveTo( 6928, 34899 ) );
        p.addCommand( new ArcToCommand( 4360, 5918, 4416628, 686848 ) );
        p.addCommand( new MoveTo( 16478, 39090 ) );
        p.addCommand( new ArcToCommand( 6752, 9215, 8257449, 844866 ) );
        p.addCommand( new MoveTo( 28827, 34751 ) );
        p.addCommand( new ArcToCommand( 6752, 9215, 387196, 959901 ) );
        p.addCommand( new MoveTo( 34129, 22954 ) );
        p.addCommand( new ArcToCommand( 5785, 7867, -4217541, 4255042 ) );
        p.addCommand( new MoveTo( 41798, 15354 ) );
        p.addCommand( new ArcToCommand( 5333, 7273, 1819082, 1665090 ) );
        p.addCommand( new MoveTo( 38324, 5426 ) );
        p.addCommand( new ArcToCommand( 4857, 6595, -824660, 891534 ) );
        p.addCommand( new MoveTo( 29078, 3952 ) );
        p.addCommand( new ArcToCommand( 4857, 6595, -8950887, 1091722 ) );
        p.addCommand( new MoveTo( 22141, 4720 ) );
        p.addCommand( new ArcToCommand( 4365, 5945, -9809656, 1061181 ) );
        p.addCommand( new MoveTo( 14000, 5192 ) );
        p.addCommand( new ArcToCommand( 6753, 9190, -4002417, 739161 ) );
        p.addCommand( new MoveTo( 4127, 15789 ) );
        p.addCommand( new ArcToCommand( 6753, 9190, 9459261, 711490 ) );
        l.add( p );
        return l;
    }

    @Override
    public final void recompute() {
        // For a 43200-wide shape, left is 43200·2977/21600 = 5954.
        left = width * 2977 / 21600;
        top = height * 3262 / 21600;
        right = width * 17087 / 21600;
        bottom = height * 17337 / 21600;
        // leftInset and rightEdge are fractions of the width, and topInset and bottomEdge are
        // fractions of the height. For a 21600-unit shape they are 67, 21582, 1235 and 21577.
        leftInset = width * 67 / 21600;
        bottomEdge = height * 21577 / 21600;
        rightEdge = width * 21582 / 21600;
        topInset = height * 1235 / 21600;
    }

}
