/*
 * Reads a pattern brush record into a DibPatternBrush and, on render, adds that brush to the
 * target's objects.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.metafile.emf.objects.DibPatternBrush;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class CreateDibPatternBrushRecord extends EmfRecord {
    private DibPatternBrush data;

    public CreateDibPatternBrushRecord() {
        super(94);
    }

    @Override
    public final void render(RenderTarget render) {
        render.addObject(this.data);
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
        this.data = new DibPatternBrush();
        this.data.read(reader);
    }

    @Override
    public final String toString() {
        return super.toString() + ' ' + this.data.toString();
    }
}
