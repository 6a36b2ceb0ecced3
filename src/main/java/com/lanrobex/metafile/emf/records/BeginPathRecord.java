/*
 * Starts a path bracket. The target gets a fresh, empty accumulated path with the current fill
 * type, an identity matrix, dither turned on and an empty current figure, and then its state is
 * saved.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Matrix;
import android.graphics.Path;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class BeginPathRecord extends EmfRecord {
    public BeginPathRecord() {
        super(59);
    }

    @Override
    public final void render(RenderTarget render) {
        Path path = new Path();
        path.setFillType(render.getFillType());
        render.fillPath(path);
        // While getClipPath returns a path, ModifyWorldTransformRecord concatenates into this
        // identity matrix rather than into the canvas matrix.
        render.setMatrix(new Matrix());
        // This is paired with the setDither(false) in EndPathRecord.
        render.setDither(true);
        render.drawPathOutline(new Path());
        render.save();
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
    }
}
