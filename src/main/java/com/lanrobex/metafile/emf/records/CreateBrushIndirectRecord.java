/*
 * Reads a brush's object-table index and its LogBrush, and on render stores the brush under that
 * index in the target.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.metafile.emf.objects.LogBrush;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public class CreateBrushIndirectRecord extends EmfRecord {
    protected LogBrush object;
    protected int index;

    public CreateBrushIndirectRecord() {
        super(39);
    }

    public CreateBrushIndirectRecord(int code) {
        super(764);
    }

    @Override
    public void render(RenderTarget render) {
        render.setElement(this.index, this.object);
    }

    /**
     * The index comes first, then the brush fields; a new LogBrush is made for every read.
     */
    @Override
    public void read(DataReader reader, int size) throws IOException {
        this.index = reader.readOffset();
        this.object = new LogBrush();
        this.object.read(reader);
    }

    @Override
    public String toString() {
        // Call this after read, because object is null before it.
        return super.toString() + " index " + this.index + "; " + this.object.toString();
    }
}
