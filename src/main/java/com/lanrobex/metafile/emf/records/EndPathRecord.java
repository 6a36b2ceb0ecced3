/*
 * Closes the path bracket opened by BeginPathRecord. Dither is turned back off, and if an
 * accumulated path exists, the current figure is drawn with drawPath and then cleared.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.util.Log;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class EndPathRecord extends EmfRecord {
    public EndPathRecord() {
        super(60);
    }

    @Override
    public final void render(RenderTarget render) {
        // Dither is reset before any null check, so it is turned off even when no path exists.
        render.setDither(false);
        if (render.getClipPath() == null) {
            Log.e("MFWARN", "path is null");
        } else {
            if (render.getClipPath() != null) {
                if (render.getPath() != null) {
                    render.drawPath(render.getPath());
                    // The figure is cleared only after it has been drawn, and only when both paths
                    // were present.
                    render.drawPathOutline((Path) null);
                }
            }

        }
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
    }
}
