package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.Record;
import com.lanrobex.metafile.emf.constants.RecordType;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class CommentRecord extends Record {
    public CommentRecord() {
        super(RecordType.EMR_COMMENT.getCode());
    }

    @Override
    public final void render(RenderTarget render) {
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
        reader.readByteArray(size);
    }
}
