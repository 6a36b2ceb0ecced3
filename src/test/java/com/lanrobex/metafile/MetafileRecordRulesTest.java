/*
 * Checks that record readers take each field from its expected offset, using byte layouts built
 * with MetafileBytes. The matrix and text-object tests feed raw bytes straight to EmfRecordSource.
 * The other tests render whole EMF streams and inspect pixels. A misordered or unskipped field
 * then shows up as a wrong coordinate, colour or clip, or as wrongly turned text.
 */
package com.lanrobex.metafile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.lanrobex.c.emf.EmfRecordSource;
import com.lanrobex.metafile.emf.objects.UnicodeGlyph;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MetafileRecordRulesTest {

    @Test
    public void worldTransformMapsXThroughM11AndM21() throws Exception {
        // eM11, eM12, eM21, eM22, eDx, eDy of a quarter turn moved by (5, 7)
        byte[] xform = new MetafileBytes().f32(0, 1, -1, 0, 5, 7).bytes();
        Matrix m = new EmfRecordSource(new ByteArrayInputStream(xform)).readMatrix();
        // (1, 0) maps to x = 1·eM11 + 0·eM21 + eDx = 5 and y = 1·eM12 + 0·eM22 + eDy = 8. Reading
        // the matrix transposed would give y = -1 + 7 = 6.
        float[] p = { 1, 0 };
        m.mapPoints(p);
        assertEquals(5f, p[0], 1e-5);
        assertEquals(8f, p[1], 1e-5);
    }

    @Test
    public void textObjectFindsStringAndAdvancesAtTheirOffsets() throws Exception {
        // EMR_EXTTEXTOUTW text object at record offset 36: origin, 2 chars, string at 76, no
        // options, clip rectangle, advances at 80
        byte[] text = new MetafileBytes().i32(10, 20, 2, 76, 0, 0, 0, 0, 0, 80).i16('H', 'i').i32(7, 9).bytes();
        // The object's offsets count from the record start, and the object begins at 36. So string
        // offset 76 lands 40 bytes in, right after the ten ints, and advance offset 80 follows the
        // two 2-byte characters.
        UnicodeGlyph glyph = new UnicodeGlyph();
        glyph.read(new EmfRecordSource(new ByteArrayInputStream(text)), 36);
        assertEquals("Hi", glyph.getText());
        assertEquals(7, glyph.advances[0]);
        assertEquals(9, glyph.advances[1]);
    }

    @Test
    public void skipsUnknownAndLongRecordsAndClipsToIntersectedRectangle() throws Exception {
        // The SETBRUSHORGEX record and the brush record's 8 extra bytes must be skipped by their
        // size fields, or every later record would be misread. The rectangle spanning 0 to 99 is
        // then cut down to the 10 to 50 clip.
        MetafileBytes emf = MetafileBytes.emfHeader()
                .record(13, 3, 4) // SETBRUSHORGEX: no record class, skipped
                .record(39, 1, 0, 0x0000FF, 0, 77, 77) // CREATEBRUSHINDIRECT red, 8 unread bytes
                .record(37, 1)
                .record(37, 0x80000008)
                .record(30, 10, 10, 50, 50) // INTERSECTCLIPRECT
                .record(43, 0, 0, 99, 99)
                .record(14, 0, 16, 20);
        Bitmap bitmap = MetafileBytes.render(emf.bytes());

        assertEquals(Color.RED, bitmap.getPixel(30, 30));
        assertEquals(0, Color.alpha(bitmap.getPixel(80, 80)));
    }

    @Test
    public void clipsToSelectedRegion() throws Exception {
        // The region data is 48 bytes: a 32-byte header (size, type 1, one rectangle, 16 bytes of
        // rectangles, bounds) followed by one 16-byte rectangle.
        MetafileBytes emf = MetafileBytes.emfHeader()
                .record(39, 1, 0, 0x0000FF, 0) // CREATEBRUSHINDIRECT red
                .record(37, 1)
                .record(37, 0x80000008)
                // EXTSELECTCLIPRGN RGN_COPY: region header, bounds, one rectangle
                .record(75, 48, 5, 32, 1, 1, 16, 10, 10, 50, 50, 10, 10, 50, 50)
                .record(43, 0, 0, 99, 99)
                .record(14, 0, 16, 20);
        Bitmap bitmap = MetafileBytes.render(emf.bytes());

        assertEquals(Color.RED, bitmap.getPixel(30, 30));
        assertEquals(0, Color.alpha(bitmap.getPixel(80, 80)));
    }

    @Test
    public void extendedPenReadsHatchBeforeStyleEntryCount() throws Exception {
        // After the pen handle come four zero bitmap fields, style 0x10000, width 4, brush style
        // 2, COLORREF blue, hatch 1 and 0 style entries. Reading the last two in swapped order
        // would take 1 as the entry count.
        MetafileBytes emf = MetafileBytes.emfHeader()
                // EXTCREATEPEN #2: no bitmap; geometric solid pen, width 4, hatched brush, blue,
                // HS_VERTICAL, no style entries
                .record(95, 2, 0, 0, 0, 0, 0x10000, 4, 2, 0xFF0000, 1, 0)
                .record(37, 2)
                .i32(87, 36).i32(0, 0, 0, 0, 2).i16(10, 50, 90, 50) // POLYLINE16
                .record(14, 0, 16, 20);
        Bitmap bitmap = MetafileBytes.render(emf.bytes());

        assertEquals(Color.BLUE, bitmap.getPixel(50, 50));
    }

    @Test
    public void fontEscapementTurnsTextOnceNotByEscapementPlusOrientation() throws Exception {
        // Escapement and orientation are in tenths of a degree, so 900 is a quarter turn. Adding
        // both would turn the text 180 degrees, to the left of the origin. In the text record,
        // string offset 76 is 36 bytes of fields before the text object plus its 40 bytes, and the
        // final int packs both UTF-16 characters.
        MetafileBytes emf = MetafileBytes.emfHeader()
                // EXTCREATEFONTINDIRECTW #3: height -30, escapement and orientation 90 degrees
                .record(82, 3, -30, 0, 900, 900, 400, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                .record(37, 3)
                .record(24, 0x0000FF) // SETTEXTCOLOR red
                // EXTTEXTOUTW "HH" at (50, 50), top aligned
                .record(84, 0, 0, 99, 99, 1, 0, 0, 50, 50, 2, 76, 0, 0, 0, 0, 0, 0, 'H' | 'H' << 16)
                .record(14, 0, 16, 20);
        Bitmap bitmap = MetafileBytes.render(emf.bytes());

        // a quarter turn counterclockwise: the text runs up from the origin, on its right
        int left = 0;
        int upRight = 0;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    if (x < 48) {
                        left++;
                    } else if (y < 50) {
                        upRight++;
                    }
                }
            }
        }
        assertEquals(0, left);
        assertTrue(upRight > 0);
    }
}
