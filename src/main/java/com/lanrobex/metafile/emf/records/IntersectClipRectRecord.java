/*
 * Reads one rectangle and, when rendered, passes it unchanged to the render target's clipRect.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Rect;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public class IntersectClipRectRecord extends EmfRecord {
    protected Rect rect;

    public IntersectClipRectRecord() {
        super(30);
    }

    public IntersectClipRectRecord(int code) {
        super(1046);
    }

    @Override
    public final void render(RenderTarget render) {
        render.clipRect(this.rect);
    }

    @Override
    public void read(DataReader reader, int size) throws IOException {
        // Both render and toString use rect, so read must run before either of them.
        this.rect = reader.readRect();
    }

    @Override
    public String toString() {
        return super.toString() + " rect: " + this.rect.toShortString();
    }
}
