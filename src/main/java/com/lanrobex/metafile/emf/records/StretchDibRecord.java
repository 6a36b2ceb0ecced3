/*
 * Parses a stretch-DIB record: destination origin and size, a source rectangle, a colour-usage
 * value, a raster operation, and offsets that locate an embedded device-independent bitmap decoded
 * while reading. Rendering passes a widthSrc by heightSrc source rectangle and a width by height
 * destination to DibRenderer, so the bitmap is scaled. A null bitmap is logged and skipped
 * instead.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Bitmap;
import android.util.Log;

import com.lanrobex.metafile.dib.DibReader;
import com.lanrobex.metafile.dib.DibRenderer;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.c.emf.enums.DibColorUsage;
import com.lanrobex.metafile.emf.constants.RasterOp;
import com.lanrobex.io.DataReader;
import com.lanrobex.office.graphics.dib.DibDecoder;

import java.io.IOException;

public class StretchDibRecord extends EmfRecord {
    protected int height;
    protected int heightSrc;
    protected Bitmap bitmap;
    protected RasterOp rop3;
    protected DibColorUsage usage;
    protected int width;
    protected int widthSrc;
    protected int x;
    protected int xSrc;
    protected int y;
    protected int ySrc;

    public StretchDibRecord() {
        super(81);
    }

    @Override
    public final void render(RenderTarget render) {
        // Unlike in BitBltRecord, exceptions from drawing are not caught here.
        if (bitmap == null) {
            Log.e("RENDER", "image is null!!! for stretchDIBits: \n" + this.toString());
        } else {
            new DibRenderer().draw(this.bitmap, render.getBitmap(), render.getCanvas(), render.getPaint(), xSrc, ySrc, widthSrc, heightSrc, this.x, this.y, this.width, this.height, this.rop3);
        }
    }

    @Override
    public void read(DataReader reader, int size) throws IOException {
        // The bounds rectangle is read and dropped to keep the fields aligned.
        reader.readRect();
        this.x = reader.readInt32();
        this.y = reader.readInt32();
        this.xSrc = reader.readInt32();
        this.ySrc = reader.readInt32();
        this.widthSrc = reader.readInt32();
        this.heightSrc = reader.readInt32();
        // The field order differs from BitBltRecord: the offsets come before usage and rop, and
        // the destination size comes last.
        int headerOffset = reader.readOffset();
        int headerSize = reader.readOffset();
        int bitsOffset = reader.readOffset();
        int bitsSize = reader.readOffset();
        this.usage = DibColorUsage.fromValue(reader.readOffset());
        this.rop3 = RasterOp.fromValue(reader.readOffset());
        // For example, a 100 by 50 source drawn with a width of 200 and a height of 100 is scaled
        // by 2 on each axis.
        this.width = reader.readInt32();
        this.height = reader.readInt32();
        // The final argument 80 is passed straight through to readDib; BitBltRecord passes 100 in
        // that position.
        this.bitmap = DibDecoder.decode(DibReader.readDib(reader, headerOffset, headerSize, bitsOffset, bitsSize, 80));
    }

    @Override
    public String toString() {
        // %9$S upper-cases the rop name. Both rop3 and usage are dereferenced, and render calls
        // this when the bitmap is null, so both must already be set.
        return super.toString() + String.format("\n x: %1$d, y: %2$d, width: %3$d, height: %4$d, \n xSrc: %5$d, ySrc: %6$d, widthSrc: %7$d, heightSrc: %8$d, rop3: %9$S, usage: %10$s", this.x, this.y, this.width, this.height, this.xSrc, this.ySrc, this.widthSrc, this.heightSrc, this.rop3
                .name(), this.usage.name());
    }
}
