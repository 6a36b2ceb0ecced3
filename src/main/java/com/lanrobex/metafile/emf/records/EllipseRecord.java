/*
 * Reads an integer bounding rectangle and renders the ellipse inscribed in it. The clockwise oval
 * path is passed to both clipPath and addPath on the target, in the same order ChordRecord uses.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public class EllipseRecord extends EmfRecord {
    protected Rect bounds;

    public EllipseRecord() {
        super(42);
    }

    public EllipseRecord(int code) {
        super(1048);
    }

    @Override
    public final void render(RenderTarget render) {
        Path path = new Path();
        // The Rect is copied into a RectF because Path.addOval takes float bounds; bounds is null
        // until read has run.
        path.addOval(new RectF(this.bounds), Path.Direction.CW);
        render.clipPath(path);
        render.addPath(path);
    }

    @Override
    public void read(DataReader reader, int size) throws IOException {
        this.bounds = reader.readRect();
    }
}
