/*
 * Parses a bit-block transfer record: destination rectangle, raster operation, source origin, a
 * matrix, a colour value and offsets that locate an embedded device-independent bitmap. The bitmap
 * is decoded while reading, so render only draws. Rendering hands the decoded bitmap and the
 * target's bitmap, canvas and paint to DibRenderer. The width-by-height block at the source origin
 * is copied to the destination at the same width and height, so nothing is scaled.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.lanrobex.metafile.dib.DibReader;
import com.lanrobex.metafile.dib.DibRenderer;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.metafile.emf.constants.RasterOp;
import com.lanrobex.io.DataReader;
import com.lanrobex.office.graphics.dib.DibDecoder;

import java.io.IOException;

public final class BitBltRecord extends EmfRecord {
    /**
     * Filled from readRgbColor in read.
     */
    protected int backgroundMode;
    protected int colorUsage;
    private int bitmapSize;
    /**
     * toString reports bitmapOffset plus bitmapSize as the bitmap length.
     */
    private int bitmapOffset;
    private int height;
    private Bitmap bitmap;
    private Matrix matrix;
    private RasterOp rop;
    private int width;
    private int x;
    private int xSrc;
    private int y;
    private int ySrc;

    public BitBltRecord() {
        super(76);
    }

    @Override
    public final void render(RenderTarget render) {
        // Any exception thrown while drawing is caught and discarded, so a failing record just
        // leaves the target as it was.
        try {
            new DibRenderer().draw(this.bitmap, render.getBitmap(), render.getCanvas(), render.getPaint(), this.xSrc, this.ySrc, this.width, this.height, this.x, this.y, this.width, this.height, this.rop);
        } catch(Exception ignored) {
        }
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
        // The bounds rectangle is read and dropped so that the fields after it line up.
        reader.readRect();
        this.x = reader.readInt32();
        this.y = reader.readInt32();
        this.width = reader.readInt32();
        this.height = reader.readInt32();
        // Mapped through RasterOp.fromValue; the same enum selects the pixel operation in
        // DibRenderer.draw.
        this.rop = RasterOp.fromValue(reader.readOffset());
        this.xSrc = reader.readInt32();
        this.ySrc = reader.readInt32();
        this.matrix = reader.readMatrix();
        this.backgroundMode = reader.readRgbColor();
        this.colorUsage = reader.readOffset();
        // headerOffset and bitsOffset are needed only to locate the DIB, so they stay local.
        int headerOffset = reader.readOffset();
        this.bitmapOffset = reader.readOffset();
        int bitsOffset = reader.readOffset();
        this.bitmapSize = reader.readOffset();

        // The final argument 100 is passed straight through to DibReader.readDib; StretchDibRecord
        // passes 80 in that position.
        this.bitmap = DibDecoder.decode(DibReader.readDib(reader, headerOffset, this.bitmapOffset, bitsOffset, this.bitmapSize, 100));

        if(this.bitmap == null) {
            // A null bitmap is logged unless the raster operation is PATINVERT, PATCOPY or D, none
            // of which reads source pixels.
            if(this.rop != RasterOp.PATINVERT && this.rop != RasterOp.PATCOPY && this.rop != RasterOp.D) {
                Log.e("IMAGE", "IMAGE IS NULL! rop3: " + this.rop.name());
            }
        }
    }

    @Override
    public final String toString() {
        // matrix is dereferenced here, so toString must not be called before read has filled it.
        return super.toString() + String.format("\nbitmap len: %1$d, x: %2$d, y: %3$d, width: %4$d, height: %5$d, xSrc: %6$d, ySrc: %7$d, rop: %8$s, matrix: %9$s", this.bitmapOffset + this.bitmapSize, this.x, this.y, this.width, this.height, this.xSrc, this.ySrc, this.rop, this.matrix.toShortString());
    }
}
