/*
 * Reads an arc as a bounding rectangle plus start and end points, and at render time turns it into
 * an arc path inside those bounds, which is then passed to the target's clipPath.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.records.base.ArcBase;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class ArcToRecord extends ArcBase {
    public ArcToRecord() {
        super(55, null, null, null);
    }

    @Override
    public final void render(RenderTarget render) {
        // Index 0 is used as the start angle and index 1 as the sweep, which matches the parameter
        // order of Path.arcTo.
        float[] angles = this.angles(render);
        Path path = new Path();
        path.arcTo(this.bounds, angles[0], angles[1]);
        render.clipPath(path);
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
        this.setArc(new RectF(reader.readRect()), reader.readPointDefault(), reader.readPointDefault());
    }
}
