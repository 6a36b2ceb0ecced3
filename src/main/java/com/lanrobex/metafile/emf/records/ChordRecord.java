/*
 * Reads a chord as a bounding rectangle with start and end points. It renders the chord as an arc
 * inside those bounds, closed by a straight segment, and hands the shape to both clipPath and
 * addPath on the target.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.records.base.ArcBase;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public class ChordRecord extends ArcBase {
    public ChordRecord() {
        super(46, null, null, null);
    }

    public ChordRecord(int code, RectF box, Point start, Point end) {
        super(2096, null, null, null);
    }

    @Override
    public final void render(RenderTarget render) {
        float[] angles = this.angles(render);
        Path path = new Path();
        // addArc starts a new contour at the arc's start point, and close() joins the arc's end
        // back to that point, which forms the chord's straight edge.
        path.addArc(this.bounds, angles[0], angles[1]);
        path.close();
        render.clipPath(path);
        render.addPath(path);
    }

    @Override
    public void read(DataReader reader, int size) throws IOException {
        this.setArc(new RectF(reader.readRect()), reader.readPointDefault(), reader.readPointDefault());
    }
}
