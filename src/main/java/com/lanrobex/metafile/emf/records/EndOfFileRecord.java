/*
 * Marks the end of the record stream through the EndOfRecords interface. It draws nothing, and it
 * reads its remaining payload as unsigned bytes so the reader finishes at the end of the record.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.EndOfRecords;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class EndOfFileRecord extends EmfRecord implements EndOfRecords {
    public EndOfFileRecord() {
        super(14);
    }

    @Override
    public final void render(RenderTarget render) {
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
        reader.readUnsignedByteArray(size);
    }
}
