/*
 * Fills the accumulated path from getClipPath with the target's current fill type. It then clears
 * the path by passing null to fillPath, the same call BeginPathRecord used to install an empty
 * path.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class FillPathRecord extends EmfRecord {
    public FillPathRecord() {
        super(62);
    }

    @Override
    public final void render(RenderTarget render) {
        Path path = render.getClipPath();
        if (path != null) {
            path.setFillType(render.getFillType());
            render.drawPathFilled(path, true);
            render.fillPath((Path) null);
        }
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
        // The bounds rectangle is read and dropped to keep the reader aligned.
        reader.readRect();
    }
}
