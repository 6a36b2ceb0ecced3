/*
 * Extends the current figure with a straight line to a point read from the record. The target's
 * anti-alias flag chooses between two ways of doing this.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.Point;
import android.util.Log;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public class LineToRecord extends EmfRecord {
    protected Point point;

    public LineToRecord() {
        super(54);
    }

    public LineToRecord(int code) {
        super(531);
    }

    @Override
    public final void render(RenderTarget render) {
        // Without anti-alias, the line is added to the existing figure and that figure is passed
        // to clipPath. A new figure starting at the end point then replaces it, so each segment
        // becomes its own path.
        if (!render.isAntiAlias()) {
            if (render.getPath() == null) {
                Log.w("MFWARN", "file corrupted? lineTo cannot be displayed");
            } else {
                render.getPath().lineTo(this.point.x, this.point.y);
                render.clipPath(render.getPath());
            }

            Path path = new Path();
            // For a point (10, 20), the new figure begins with moveTo(10, 20), so the next
            // LineToRecord draws from there.
            path.moveTo(this.point.x, this.point.y);
            render.drawPathOutline(path);
        } else {
            // With anti-alias, a missing figure is first replaced by an empty one. The lineTo
            // below relies on drawPathOutline making that path what getPath returns; otherwise it
            // would dereference null.
            if (render.getPath() == null) {
                render.drawPathOutline(new Path());
            }

            render.getPath().lineTo(this.point.x, this.point.y);
        }
    }

    @Override
    public void read(DataReader reader, int size) throws IOException {
        this.point = reader.readPointDefault();
    }

    @Override
    public String toString() {
        return super.toString() + " x: " + this.point.x + " y: " + this.point.y;
    }
}
