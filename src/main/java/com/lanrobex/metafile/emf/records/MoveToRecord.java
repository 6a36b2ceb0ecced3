/*
 * Starts a new figure at a point read from the record. The current figure, if any, is handed on,
 * and a fresh path starting at the point becomes the current figure through drawPathOutline.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.Point;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public class MoveToRecord extends EmfRecord {
    protected Point point;

    public MoveToRecord() {
        super(27);
    }

    public MoveToRecord(int code) {
        super(532);
    }

    @Override
    public final void render(RenderTarget render) {
        Path current;
        // Without anti-alias, the old figure goes to clipPath and the new path takes the target's
        // fill type.
        if (!render.isAntiAlias()) {
            current = render.getPath();
            if (current != null) {
                render.clipPath(current);
            }

            Path next = new Path();
            next.setFillType(render.getFillType());
            // For a point (5, 7), the new figure holds just moveTo(5, 7), so a following
            // LineToRecord to (15, 7) adds a horizontal segment 10 units long.
            next.moveTo(this.point.x, this.point.y);
            render.drawPathOutline(next);
        } else {
            current = render.getPath();
            if (current != null) {
                // With anti-alias, the old figure is appended to the accumulated path. getClipPath
                // is dereferenced without a check, so this branch needs an accumulated path
                // whenever a figure exists.
                render.getClipPath().addPath(current);
            }

            Path next = new Path();
            next.moveTo(this.point.x, this.point.y);
            render.drawPathOutline(next);
        }
    }

    @Override
    public void read(DataReader reader, int size) throws IOException {
        this.point = reader.readPointDefault();
    }

    @Override
    public String toString() {
        return super.toString() + "  " + this.point.toString();
    }
}
