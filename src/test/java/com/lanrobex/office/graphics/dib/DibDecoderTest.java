/*
 * Builds small device-independent bitmaps in memory and checks the pixels that DibDecoder.decode
 * returns for them. One case covers bottom-up row order with padded rows, the other 1-bit pixels
 * looked up in a palette.
 */
package com.lanrobex.office.graphics.dib;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DibDecoderTest {

    /**
     * Writes a 40-byte bitmap info header into a little-endian buffer that is also sized for the
     * palette and the pixel bits. The header holds size, width, height, one plane, bit count, no
     * compression, image size, two zero resolutions, palette count and zero important colours. It
     * returns the buffer positioned just after the header, so callers append palette entries first
     * and then rows.
     */
    private static ByteBuffer header(int width, int height, int bitCount, int colors, int bitsSize) {
        ByteBuffer b = ByteBuffer.allocate(40 + colors * 4 + bitsSize).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) bitCount)
                .putInt(0).putInt(bitsSize).putInt(0).putInt(0).putInt(colors).putInt(0);
        return b;
    }

    @Test
    public void bottomUpRowsAreFlippedAndPaddedRowsSkipped() {
        // 2 x 2, 24 bits: rows of 6 bytes padded to 8; the first row stored is the bottom one
        ByteBuffer b = header(2, 2, 24, 0, 16);
        // Pixels are stored blue, green, red, so 0, 0, 255 is red. The trailing 9, 9 are row
        // padding and must not show up as a third pixel.
        b.put(new byte[] { 0, 0, (byte) 255, 0, (byte) 255, 0, 9, 9 }); // bottom: red, green
        b.put(new byte[] { (byte) 255, 0, 0, 0, 0, 0, 9, 9 }); // top: blue, black
        Bitmap bitmap = DibDecoder.decode(b.array());

        assertEquals(Color.BLUE, bitmap.getPixel(0, 0));
        assertEquals(Color.BLACK, bitmap.getPixel(1, 0));
        assertEquals(Color.RED, bitmap.getPixel(0, 1));
        assertEquals(Color.GREEN, bitmap.getPixel(1, 1));
    }

    @Test
    public void monochromePixelsTakeTheirPaletteEntryHighBitFirst() {
        // 3 x 1, top-down, palette white and red, bits 0b010 in the high bits of the first byte
        ByteBuffer b = header(3, -1, 1, 2, 4);
        // Palette entries are written as little-endian ints, so 0x00FF0000 becomes the bytes 0, 0,
        // 255, 0, which is blue 0, green 0, red 255.
        b.putInt(0x00FFFFFF).putInt(0x00FF0000);
        // 0x40 is 0100 0000, so pixels 0, 1 and 2 take palette entries 0, 1 and 0. The 1-byte row
        // is padded to 4 bytes.
        b.put(new byte[] { 0x40, 0, 0, 0 });
        Bitmap bitmap = DibDecoder.decode(b.array());

        assertEquals(Color.WHITE, bitmap.getPixel(0, 0));
        assertEquals(Color.RED, bitmap.getPixel(1, 0));
        assertEquals(Color.WHITE, bitmap.getPixel(2, 0));
    }
}
