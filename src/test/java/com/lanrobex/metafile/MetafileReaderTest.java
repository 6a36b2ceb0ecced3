package com.lanrobex.metafile;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MetafileReaderTest {

    /** Little-endian record writer. */
    private static final class Emf {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Emf i32(int... values) {
            for (int v : values) {
                out.write(v);
                out.write(v >> 8);
                out.write(v >> 16);
                out.write(v >> 24);
            }
            return this;
        }

        Emf i16(int... values) {
            for (int v : values) {
                out.write(v);
                out.write(v >> 8);
            }
            return this;
        }

        /** A record: type, size of the whole record, then the data. */
        Emf record(int type, int... data) {
            return i32(type, 8 + data.length * 4).i32(data);
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }

    private static int rgb(int r, int g, int b) {
        return r | g << 8 | b << 16;
    }

    /** EMF header for a 100 x 100 picture; 88 bytes. */
    private static Emf header() {
        return new Emf().record(1, 0, 0, 99, 99, 0, 0, 2646, 2646, 0x464D4520, 0x10000, 0, 0, 3, 0, 0, 0,
                100, 100, 26, 26);
    }

    private static Bitmap render(byte[] file) throws Exception {
        MetafileReader reader = new MetafileReader(new ByteArrayInputStream(file));
        return reader.renderBitmap(100, 100, new BaseRenderOptions(1.0f));
    }

    @Test
    public void drawsRectangleWithSelectedBrushAndPolylineWithSelectedPen() throws Exception {
        Emf emf = header()
                .record(39, 1, 0, rgb(255, 0, 0), 0) // CREATEBRUSHINDIRECT #1 solid red
                .record(37, 1) // SELECTOBJECT brush
                .record(37, 0x80000008) // SELECTOBJECT stock NULL_PEN
                .record(43, 10, 10, 50, 50) // RECTANGLE
                .record(38, 2, 0, 4, 0, rgb(0, 0, 255)) // CREATEPEN #2 solid blue, width 4
                .record(37, 2) // SELECTOBJECT pen
                .i32(87, 36).i32(0, 0, 0, 0, 2).i16(60, 80, 95, 80) // POLYLINE16
                .record(14, 0, 16, 20); // EOF
        Bitmap bitmap = render(emf.bytes());

        assertEquals(100, bitmap.getWidth());
        assertEquals(Color.RED, bitmap.getPixel(30, 30));
        assertEquals(Color.BLUE, bitmap.getPixel(80, 81));
        assertEquals(0, Color.alpha(bitmap.getPixel(80, 20)));
        assertEquals(0, Color.alpha(bitmap.getPixel(5, 5)));
    }

    @Test
    public void drawsWmfRectangleWithSelectedBrushFromObjectTable() throws Exception {
        Emf wmf = new Emf();
        wmf.i32(0x9AC6CDD7).i16(0, 0, 0, 100, 100, 1440).i32(0).i16(0); // placeable header
        wmf.i16(1, 9, 0x300).i32(0).i16(2).i32(0).i16(0); // standard header
        wmf.i32(7).i16(0x2FC, 0).i32(rgb(0, 255, 0)).i16(0); // CREATEBRUSHINDIRECT green -> slot 0
        wmf.i32(8).i16(0x2FA, 5, 0, 0).i32(0); // CREATEPENINDIRECT null pen -> slot 1
        wmf.i32(4).i16(0x12D, 0); // SELECTOBJECT brush
        wmf.i32(4).i16(0x12D, 1); // SELECTOBJECT pen
        wmf.i32(7).i16(0x41B, 60, 60, 20, 20); // RECTANGLE bottom, right, top, left
        wmf.i32(3).i16(0); // EOF
        Bitmap bitmap = render(wmf.bytes());

        assertEquals(Color.GREEN, bitmap.getPixel(40, 40));
        assertEquals(0, Color.alpha(bitmap.getPixel(80, 80)));
    }
}
