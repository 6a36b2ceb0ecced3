/*
 * Stands for a comment record: the payload is read and discarded so the reader stays aligned, and
 * rendering draws nothing.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.c.emf.enums.EmrType;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class CommentRecord extends EmfRecord {
    public CommentRecord() {
        super(EmrType.EMR_COMMENT.getValue());
    }

    @Override
    public final void render(RenderTarget render) {
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
        // size is the payload length supplied by the caller; reading exactly that many bytes
        // leaves the reader at the next record.
        reader.readByteArray(size);
    }
}
