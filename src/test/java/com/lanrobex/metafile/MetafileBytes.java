/*
 * Builds metafile byte streams for the tests by appending little-endian integers to one shared
 * buffer, with chainable methods so that a test reads as a list of records. It then renders the
 * finished bytes through MetafileReader into a 100 x 100 bitmap. Records are written in call
 * order, and nothing checks their layout.
 */
package com.lanrobex.metafile;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Little-endian EMF/WMF record writer shared by the metafile tests, and their 100 x 100 render. */
final class MetafileBytes {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();

    MetafileBytes i32(int... values) {
        for (int v : values) {
            // write keeps only the low eight bits, so shifting by 8, 16 and 24 writes the bytes
            // lowest first: 0x12345678 gives 78 56 34 12.
            out.write(v);
            out.write(v >> 8);
            out.write(v >> 16);
            out.write(v >> 24);
        }
        return this;
    }

    MetafileBytes i16(int... values) {
        for (int v : values) {
            out.write(v);
            out.write(v >> 8);
        }
        return this;
    }

    MetafileBytes f32(float... values) {
        for (float v : values) {
            i32(Float.floatToIntBits(v));
        }
        return this;
    }

    /** A record: type, size of the whole record, then the data. */
    MetafileBytes record(int type, int... data) {
        // The size counts the 8 bytes of type and size plus 4 per data word, so record(14, 0, 16,
        // 20) is 8 + 12 = 20 bytes.
        return i32(type, 8 + data.length * 4).i32(data);
    }

    byte[] bytes() {
        return out.toByteArray();
    }

    /** EMF header for a 100 x 100 picture; 88 bytes. */
    static MetafileBytes emfHeader() {
        // Twenty data words make 8 + 80 = 88 bytes.
        return new MetafileBytes().record(1, 0, 0, 99, 99, 0, 0, 2646, 2646, 0x464D4520, 0x10000, 0, 0, 3, 0, 0,
                0, 100, 100, 26, 26);
    }

    static Bitmap render(byte[] file) throws Exception {
        MetafileReader reader = new MetafileReader(new ByteArrayInputStream(file));
        // Renders at the header's 100 x 100 size, so the tests read pixels at the same coordinates
        // the records use.
        return reader.renderBitmap(100, 100, new BaseRenderOptions(1.0f));
    }
}
