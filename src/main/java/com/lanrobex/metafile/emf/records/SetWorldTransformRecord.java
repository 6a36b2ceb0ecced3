/*
 * Reads a world-transform matrix through TransformBase and also passes it to the reader with
 * setTransform during reading. At render time it applies the matrix with applyTransform, the same
 * call ModifyWorldTransformRecord uses for its set mode.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.records.base.TransformBase;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class SetWorldTransformRecord extends TransformBase {
    public SetWorldTransformRecord() {
        super(35);
    }

    @Override
    public final void render(RenderTarget render) {
        applyTransform(render);
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
        super.read(reader, size);
        // setTransform must come after super.read, which fills matrix.
        reader.setTransform(this.matrix);
    }

    @Override
    public final String toString() {
        return super.toString() + '|' + this.matrix.toShortString();
    }
}
