/*
 * Reads the rectangle of an exclude-clip record without keeping it; at render time it only calls
 * save on the target.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class ExcludeClipRectRecord extends EmfRecord {
    public ExcludeClipRectRecord() {
        super(29);
    }

    @Override
    public final void render(RenderTarget render) {
        render.save();
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
        // Reading the rectangle keeps the reader aligned with the next record.
        reader.readRect();
    }
}
