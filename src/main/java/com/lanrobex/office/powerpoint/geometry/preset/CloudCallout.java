/*
 * Builds a cloud-shaped callout from a fixed cloud outline, three round bubbles that trail from
 * the cloud toward a point set by two adjust values, and a set of unfilled inner arcs. The
 * constructors take the adjust values, in hundred-thousandths of the width and height. recompute
 * combines them with the inherited width and height to get the bubble centers, the radii and the
 * text box, and stores these in the fields. getPaths and getTextBox only read those fields, so
 * recompute has to run after the size is set and before either is called; until it runs, every
 * computed field is 0.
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
import java.util.Map;

public class CloudCallout extends Geometry {

    private double centerX;
    private double centerY;
    private double left;
    private double top;
    private double right;
    private double bottom;
    private double tipAngle;
    private double textLeft;
    private double textTop;
    private double textRight;
    private double textBottom;
    private double arcX;
    private double arcRadius;
    private double tipX;
    private double tipY;
    private double smallRadius;
    private double pointX;
    private double pointY;
    private double pointRadius;

    /**
     * These defaults apply when a constructor gets no value. adjust1 scales the width and adjust2
     * the height, each as parts of 100000, to move the callout point away from the box center.
     */
    private double adjust1 = -20833;
    private double adjust2 = 62500;

    public CloudCallout( double adjust1, double adjust2 ) {
        this();
        this.adjust1 = adjust1;
        this.adjust2 = adjust2;
    }

    public CloudCallout() {
    }

    /**
     * Reads the "adj1" and "adj2" entries, and a missing key keeps the default. The map itself
     * must not be null, since get is called on it.
     */
    public CloudCallout( Map<String, Double> adj ) {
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
        // Each cast truncates toward zero, so an edge at 5954.9 becomes 5954.
        return new Rect2( (int) textLeft, (int) textTop, (int) textRight, (int) textBottom );
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> l = new ArrayList<>();
        // The cloud outline uses a fixed 43200 by 43200 path space that does not depend on the
        // shape size. The three bubble paths below leave width and height unset and use the
        // coordinates that recompute derived.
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
        // Each bubble starts one radius to the right of its center, matching how recompute builds
        // arcX, tipX and pointX. The bubble at the offset point uses the 600/21600 radius, the
        // middle one 1200/21600 and the one nearest the cloud 1800/21600, so the bubbles grow
        // toward the cloud.
        p.addCommand( new MoveTo( arcX, centerY ) );
        p.addCommand( new ArcToCommand( arcRadius, arcRadius, 0, 21600000 ) );
        p.addCommand( new CloseCommand() );
        l.add( p );
        p = new Path2();
        p.addCommand( new MoveTo( tipX, tipY ) );
        p.addCommand( new ArcToCommand( smallRadius, smallRadius, 0, 21600000 ) );
        p.addCommand( new CloseCommand() );
        l.add( p );
        p = new Path2();
        p.addCommand( new MoveTo( pointX, pointY ) );
        p.addCommand( new ArcToCommand( pointRadius, pointRadius, 0, 21600000 ) );
        p.addCommand( new CloseCommand() );
        l.add( p );
        p = new Path2();
        // The last path only strokes. Fill is off, extrusion is disabled, and each MoveTo starts a
        // separate arc, so no arc joins the next.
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
        // dx and dy offset the callout point from the box center. For width = height = 21600 with
        // the defaults, dx ≈ -4500 and dy = 13500, so the point lands at (6300, 24300), below the
        // box.
        double dx = ( width * adjust1 ) / 100000;
        double dy = ( height * adjust2 ) / 100000;
        centerX = width / 2 + dx - 0;
        centerY = height / 2 + dy - 0;
        // point on the cloud's ellipse in the direction of the adjust offset
        double scaledCos = Math.cos( Math.atan2( dy, dx ) ) * ( height / 2 );
        double scaledSin = Math.sin( Math.atan2( dy, dx ) ) * ( width / 2 );
        double edgeDx = Math.cos( Math.atan2( scaledSin, scaledCos ) ) * ( width / 2 );
        double edgeDy = Math.sin( Math.atan2( scaledSin, scaledCos ) ) * ( height / 2 );
        double edgeX = width / 2 + edgeDx - 0;
        double edgeY = edgeDy + height / 2 - 0;
        // Delta runs from the offset point to that ellipse spot. In the square example the spot is
        // about (7385, 21046), so delta ≈ (1085, -3254) and distance ≈ 3430. If the offset point
        // lies on the ellipse, distance is 0 and the divisions below give NaN or infinite
        // coordinates.
        double deltaX = edgeX + 0 - centerX;
        double deltaY = edgeY + 0 - centerY;
        double distance = Math.sqrt( deltaX * deltaX + deltaY * deltaY + 0 );
        // the two trailing bubbles are spaced evenly between the offset point and the ellipse
        double step = ( 0 + distance - Math.min( width, height ) * 6600 / 21600 ) * 1 / 3;
        pointRadius = Math.min( width, height ) * 1800 / 21600;
        // The middle bubble's center sits tipOffset along delta from the offset point, and the
        // largest bubble's center sits pointOffset along it. In the example these are about 743
        // and 2687 units.
        double tipOffset = pointRadius + step - 0;
        double tipCenterX = tipOffset * deltaX / distance + centerX - 0;
        tipY = tipOffset * deltaY / distance + centerY - 0;
        double pointOffset = step * 2 / 1 + Math.min( width, height ) * 4800 / 21600 - 0;
        double pointCenterX = deltaX * pointOffset / distance + centerX - 0;
        pointY = deltaY * pointOffset / distance + centerY - 0;
        smallRadius = Math.min( width, height ) * 1200 / 21600;
        arcRadius = Math.min( width, height ) * 600 / 21600;
        // The x fields are start points one radius right of each center, used by the MoveTo calls
        // in getPaths; the y fields are the centers.
        arcX = centerX + arcRadius - 0;
        tipX = smallRadius + tipCenterX - 0;
        pointX = pointRadius + pointCenterX - 0;
        // The text box depends only on the size, not on the adjust values. For a 21600 by 21600
        // shape it spans (2977, 3262) to (17087, 17337).
        this.textLeft = width * 2977 / 21600;
        this.textTop = height * 3262 / 21600;
        this.textRight = width * 17087 / 21600;
        this.textBottom = height * 17337 / 21600;
        this.left = width * 67 / 21600;
        this.top = height * 21577 / 21600;
        this.right = width * 21582 / 21600;
        this.bottom = height * 1235 / 21600;
        // Stores the offset direction in 60000ths of a degree. The default example points about
        // 108.4 degrees, which gives roughly 6506000.
        this.tipAngle = Math.toDegrees( Math.atan2( dy, dx ) ) * 60000;
    }
}
