package com.lanrobex.metafile;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.lanrobex.c.emf.WmfRecordSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MetafileRecordRulesTest {

    private static final class Bytes {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Bytes i32(int... values) {
            for (int v : values) {
                out.write(v);
                out.write(v >> 8);
                out.write(v >> 16);
                out.write(v >> 24);
            }
            return this;
        }

        Bytes f32(float... values) {
            for (float v : values) {
                i32(Float.floatToIntBits(v));
            }
            return this;
        }

        Bytes record(int type, int... data) {
            return i32(type, 8 + data.length * 4).i32(data);
        }
    }

    @Test
    public void worldTransformMapsXThroughM11AndM21() throws Exception {
        // eM11, eM12, eM21, eM22, eDx, eDy of a quarter turn moved by (5, 7)
        byte[] xform = new Bytes().f32(0, 1, -1, 0, 5, 7).out.toByteArray();
        Matrix m = new WmfRecordSource(new ByteArrayInputStream(xform)).readMatrix();
        float[] p = { 1, 0 };
        m.mapPoints(p);
        assertEquals(5f, p[0], 1e-5);
        assertEquals(8f, p[1], 1e-5);
    }

    @Test
    public void skipsUnknownAndLongRecordsAndClipsToIntersectedRectangle() throws Exception {
        Bytes emf = new Bytes().record(1, 0, 0, 99, 99, 0, 0, 2646, 2646, 0x464D4520, 0x10000, 0, 0, 3, 0, 0, 0,
                100, 100, 26, 26)
                .record(13, 3, 4) // SETBRUSHORGEX: no record class, skipped
                .record(39, 1, 0, 0x0000FF, 0, 77, 77) // CREATEBRUSHINDIRECT red, 8 unread bytes
                .record(37, 1)
                .record(37, 0x80000008)
                .record(30, 10, 10, 50, 50) // INTERSECTCLIPRECT
                .record(43, 0, 0, 99, 99)
                .record(14, 0, 16, 20);
        Bitmap bitmap = new MetafileReader(new ByteArrayInputStream(emf.out.toByteArray()))
                .renderBitmap(100, 100, new BaseRenderOptions(1.0f));

        assertEquals(Color.RED, bitmap.getPixel(30, 30));
        assertEquals(0, Color.alpha(bitmap.getPixel(80, 80)));
    }
}
