/*
 * Passes the accumulated path from getClipPath to addPathClosed with true, then clears it with
 * fillPath(null). The record's bounds rectangle is read and stored.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.Rect;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class StrokePathRecord extends EmfRecord {
    private Rect bounds;

    public StrokePathRecord() {
        super(64);
    }

    @Override
    public final void render(RenderTarget render) {
        // Unlike FillPathRecord, there is no null check here, so a missing path reaches
        // addPathClosed as null.
        render.addPathClosed(render.getClipPath(), true);
        render.fillPath((Path) null);
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
        this.bounds = reader.readRect();
    }
}
