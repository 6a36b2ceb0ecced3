/*
 * Reads an object index and at render time sets that slot in the target to null. This clears what
 * CreateFontRecord or ExtCreatePenRecord stored under the same index.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public class DeleteObjectRecord extends EmfRecord {
    protected int index;

    public DeleteObjectRecord() {
        super(40);
    }

    public DeleteObjectRecord(int code) {
        super(496);
    }

    @Override
    public final void render(RenderTarget render) {
        render.setElement(this.index, null);
    }

    @Override
    public void read(DataReader reader, int size) throws IOException {
        // Read with readOffset, the same call the create records use for their index, so the
        // values refer to the same slots.
        this.index = reader.readOffset();
    }

    @Override
    public String toString() {
        return super.toString() + " index: " + this.index;
    }
}
