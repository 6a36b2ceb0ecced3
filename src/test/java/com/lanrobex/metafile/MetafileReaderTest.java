/*
 * Renders small hand-built EMF and WMF byte streams through MetafileBytes.render and checks single
 * pixels of the resulting bitmap. In each test, records are created, then selected, then used by
 * later drawing records, and the stream closes with an EOF record, so record order sets the
 * drawing state. Pixels that no record paints are expected to stay fully transparent (alpha 0).
 */
package com.lanrobex.metafile;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MetafileReaderTest {

    /**
     * Packs a colour in the metafile COLORREF layout: red in the low byte, green next, blue in
     * bits 16 to 23. So rgb(255, 0, 0) is 0x0000FF, not an Android ARGB int.
     */
    private static int rgb(int r, int g, int b) {
        return r | g << 8 | b << 16;
    }

    @Test
    public void drawsRectangleWithSelectedBrushAndPolylineWithSelectedPen() throws Exception {
        // The POLYLINE16 record is written by hand. Its size of 36 is 8 bytes of type and size, 16
        // of bounds, 4 of point count and 8 for two pairs of 16-bit coordinates.
        MetafileBytes emf = MetafileBytes.emfHeader()
                .record(39, 1, 0, rgb(255, 0, 0), 0) // CREATEBRUSHINDIRECT #1 solid red
                .record(37, 1) // SELECTOBJECT brush
                .record(37, 0x80000008) // SELECTOBJECT stock NULL_PEN
                .record(43, 10, 10, 50, 50) // RECTANGLE
                .record(38, 2, 0, 4, 0, rgb(0, 0, 255)) // CREATEPEN #2 solid blue, width 4
                .record(37, 2) // SELECTOBJECT pen
                .i32(87, 36).i32(0, 0, 0, 0, 2).i16(60, 80, 95, 80) // POLYLINE16
                .record(14, 0, 16, 20); // EOF
        Bitmap bitmap = MetafileBytes.render(emf.bytes());

        assertEquals(100, bitmap.getWidth());
        assertEquals(Color.RED, bitmap.getPixel(30, 30));
        // The 4-wide blue stroke runs along y = 80 from x 60 to 95, so (80, 81) falls inside it.
        // (80, 20) lies above it and outside the red rectangle.
        assertEquals(Color.BLUE, bitmap.getPixel(80, 81));
        assertEquals(0, Color.alpha(bitmap.getPixel(80, 20)));
        assertEquals(0, Color.alpha(bitmap.getPixel(5, 5)));
    }

    @Test
    public void blackRasterOpLeavesBrushAndPenColours() throws Exception {
        // R2_BLACK paints both the fill and the outline of the first rectangle black, ignoring the
        // selected colours. R2_COPYPEN then restores normal drawing for the second rectangle.
        MetafileBytes emf = MetafileBytes.emfHeader()
                .record(39, 1, 0, rgb(255, 0, 0), 0) // CREATEBRUSHINDIRECT #1 solid red
                .record(37, 1)
                .record(38, 2, 0, 4, 0, rgb(0, 0, 255)) // CREATEPEN #2 solid blue, width 4
                .record(37, 2)
                .record(20, 1) // SETROP2 R2_BLACK
                .record(43, 10, 10, 30, 30)
                .record(20, 13) // SETROP2 R2_COPYPEN
                .record(43, 50, 50, 90, 90)
                .record(14, 0, 16, 20);
        Bitmap bitmap = MetafileBytes.render(emf.bytes());

        assertEquals(Color.BLACK, bitmap.getPixel(20, 20));
        assertEquals(Color.RED, bitmap.getPixel(70, 70));
        // x = 50 is the second rectangle's left edge, so it lies inside the 4-wide blue outline
        // rather than the red fill.
        assertEquals(Color.BLUE, bitmap.getPixel(50, 70));
    }

    @Test
    public void destinationInvertFlipsColoursInsideTheClip() throws Exception {
        // The red rectangle is drawn first, then the clip narrows to x 0 to 20, and a DSTINVERT
        // blit covers the whole picture. 0x3F800000 is 1.0f, giving the source transform an
        // identity scale.
        MetafileBytes emf = MetafileBytes.emfHeader()
                .record(39, 1, 0, rgb(255, 0, 0), 0)
                .record(37, 1)
                .record(37, 0x80000008)
                .record(43, 10, 10, 50, 50)
                .record(30, 0, 0, 20, 99) // INTERSECTCLIPRECT
                .record(76, 0, 0, 99, 99, 0, 0, 100, 100, 0x00550009, 0, 0, // BITBLT DSTINVERT, no bitmap
                        0x3F800000, 0, 0, 0x3F800000, 0, 0, 0, 0, 0, 0, 0, 0)
                .record(14, 0, 16, 20);
        Bitmap bitmap = MetafileBytes.render(emf.bytes());

        // Inside the clip the red inverts to cyan. At x = 30 the blit is clipped out and the red
        // remains.
        assertEquals(Color.CYAN, bitmap.getPixel(15, 30));
        assertEquals(Color.RED, bitmap.getPixel(30, 30));
    }

    @Test
    public void xorPenFlipsColoursOfOpaqueContent() throws Exception {
        // Brush 2 is blue, and the second rectangle overlaps the first from 30 to 50. Under
        // R2_XORPEN the overlap becomes red XOR blue, which is magenta. The blue-only part stays
        // blue and the red-only corner is untouched.
        MetafileBytes emf = MetafileBytes.emfHeader()
                .record(39, 1, 0, rgb(255, 0, 0), 0)
                .record(39, 2, 0, rgb(0, 0, 255), 0)
                .record(37, 1)
                .record(37, 0x80000008)
                .record(43, 10, 10, 50, 50)
                .record(37, 2)
                .record(20, 7) // SETROP2 R2_XORPEN
                .record(43, 30, 30, 70, 70)
                .record(14, 0, 16, 20);
        Bitmap bitmap = MetafileBytes.render(emf.bytes());

        assertEquals(Color.RED, bitmap.getPixel(20, 20));
        assertEquals(Color.MAGENTA, bitmap.getPixel(40, 40));
        assertEquals(Color.BLUE, bitmap.getPixel(60, 60));
    }

    @Test
    public void drawsWmfRectangleWithSelectedBrushFromObjectTable() throws Exception {
        MetafileBytes wmf = new MetafileBytes();
        // The placeable header holds the key, a zero handle, bounds 0,0 to 100,100, 1440 units per
        // inch, a reserved word and a checksum. The standard header declares a 9-word header,
        // version 0x300 and an object table of 2 slots.
        wmf.i32(0x9AC6CDD7).i16(0, 0, 0, 100, 100, 1440).i32(0).i16(0); // placeable header
        wmf.i16(1, 9, 0x300).i32(0).i16(2).i32(0).i16(0); // standard header
        // WMF record sizes count 16-bit words, including the 3-word size and function prefix. So 7
        // is 3 plus 4 words for style, colour and hatch.
        wmf.i32(7).i16(0x2FC, 0).i32(rgb(0, 255, 0)).i16(0); // CREATEBRUSHINDIRECT green -> slot 0
        wmf.i32(8).i16(0x2FA, 5, 0, 0).i32(0); // CREATEPENINDIRECT null pen -> slot 1
        wmf.i32(4).i16(0x12D, 0); // SELECTOBJECT brush
        wmf.i32(4).i16(0x12D, 1); // SELECTOBJECT pen
        wmf.i32(7).i16(0x41B, 60, 60, 20, 20); // RECTANGLE bottom, right, top, left
        wmf.i32(3).i16(0); // EOF
        Bitmap bitmap = MetafileBytes.render(wmf.bytes());

        assertEquals(Color.GREEN, bitmap.getPixel(40, 40));
        assertEquals(0, Color.alpha(bitmap.getPixel(80, 80)));
    }

    @Test
    public void drawsWmfChordInItsBox() throws Exception {
        // WMF stores CHORD parameters last to first, and the record is 11 words: 3 of prefix plus
        // 8 parameters. The arc runs counterclockwise from (80, 50) to (20, 50) across the top of
        // the 20 to 80 box, and the chord closes it along y = 50.
        MetafileBytes wmf = new MetafileBytes();
        wmf.i32(0x9AC6CDD7).i16(0, 0, 0, 100, 100, 1440).i32(0).i16(0); // placeable header
        wmf.i16(1, 9, 0x300).i32(0).i16(2).i32(0).i16(0); // standard header
        wmf.i32(7).i16(0x2FC, 0).i32(rgb(0, 255, 0)).i16(0); // CREATEBRUSHINDIRECT green -> slot 0
        wmf.i32(4).i16(0x12D, 0); // SELECTOBJECT brush
        // CHORD: end radial (20, 50), start radial (80, 50), then bottom, right, top, left
        wmf.i32(11).i16(0x830, 50, 20, 50, 80, 80, 80, 20, 20);
        wmf.i32(3).i16(0); // EOF
        Bitmap bitmap = MetafileBytes.render(wmf.bytes());

        // the upper half of the circle in the box
        assertEquals(Color.GREEN, bitmap.getPixel(50, 30));
        // (50, 70) lies below the chord line y = 50, outside the filled segment.
        assertEquals(0, Color.alpha(bitmap.getPixel(50, 70)));
    }
}
