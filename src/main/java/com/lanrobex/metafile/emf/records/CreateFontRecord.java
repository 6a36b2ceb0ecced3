/*
 * Reads an object-table index followed by a LogFontPanose font description. At render time it
 * stores that font in the target's element slot for that index, where DeleteObjectRecord can later
 * clear it using the same index.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.metafile.emf.objects.LogFontPanose;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public class CreateFontRecord extends EmfRecord {
    private LogFontPanose logFont;
    private int index;

    public CreateFontRecord() {
        super(82);
    }

    public CreateFontRecord(int code) {
        super(code);
    }

    @Override
    public void render(RenderTarget render) {
        render.setElement(this.index, this.logFont);
    }

    @Override
    public void read(DataReader reader, int size) throws IOException {
        // The index precedes the font in the record, so it must be read first.
        this.index = reader.readOffset();
        this.logFont = new LogFontPanose(reader);
    }

    @Override
    public String toString() {
        // Before read runs, logFont is null and only the class name is printed.
        return this.getClass().getSimpleName() + (this.logFont == null ? "" : " LogFontPanose:\n" + this.logFont.toString());
    }
}
