/*
 * Reads a slot index followed by a LogPen from the stream. When rendered, it stores the pen in the
 * render target under that index with setElement. SelectObject later looks objects up by index
 * through elementAt.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.metafile.emf.objects.LogPen;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public class CreatePenRecord extends EmfRecord {
    protected int index;
    protected LogPen object;

    public CreatePenRecord() {
        super(38);
    }

    public CreatePenRecord(int code) {
        super(762);
    }

    @Override
    public void render(RenderTarget render) {
        render.setElement(this.index, this.object);
    }

    @Override
    public void read(DataReader reader, int size) throws IOException {
        // The index comes ahead of the pen fields in the record, so the two reads must stay in
        // this order.
        this.index = reader.readOffset();
        this.object = new LogPen();
        this.object.read(reader);
    }

    @Override
    public String toString() {
        // Assumes read has run; until then object is null and this line throws
        // NullPointerException.
        return super.toString() + " index " + this.index + "; " + this.object.toString();
    }
}
