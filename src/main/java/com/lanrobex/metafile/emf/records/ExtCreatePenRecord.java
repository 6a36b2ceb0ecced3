/*
 * Reads an extended pen definition: an object index, four header values read with readOffset, and
 * then an ExtPen built from the same reader. At render time it stores that pen in the target's
 * slot for the index.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.metafile.emf.objects.ExtPen;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class ExtCreatePenRecord extends EmfRecord {
    private int penStyle;
    private int penWidth;
    private int brushStyle;
    private int hatch;
    private int index;
    private ExtPen pen;

    public ExtCreatePenRecord() {
        super(95);
    }

    @Override
    public final void render(RenderTarget render) {
        render.setElement(this.index, this.pen);
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
        this.index = reader.readOffset();
        // These four values must be read in this order to get past the header before ExtPen reads
        // the rest; render uses only index and pen.
        this.penStyle = reader.readOffset();
        this.penWidth = reader.readOffset();
        this.brushStyle = reader.readOffset();
        this.hatch = reader.readOffset();
        this.pen = new ExtPen(reader);
    }

    @Override
    public final String toString() {
        // pen is dereferenced, so this throws if called before read.
        return super.toString() + this.pen.toString();
    }
}
