/*
 * Ends the current figure: the figure path is closed, appended to the accumulated path from
 * getClipPath, and then cleared.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.util.Log;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class CloseFigureRecord extends EmfRecord {
    public CloseFigureRecord() {
        super(61);
    }

    @Override
    public final void render(RenderTarget render) {
        // If either path is missing, only a warning is logged and neither path changes.
        if (render.getClipPath() == null || render.getPath() == null) {
            Log.w("MFWARN", "path null");
        } else {
            render.getPath().close();
            render.getClipPath().addPath(render.getPath());
            // Passing null drops the current figure, but only after it has been closed and copied
            // into the accumulated path.
            render.drawPathOutline((Path) null);
        }
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
    }
}
