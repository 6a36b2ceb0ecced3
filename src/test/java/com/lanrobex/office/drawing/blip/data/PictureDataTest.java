/*
 * Feeds PictureData blip bodies made of leading header bytes and an image, and checks what getData
 * returns for each picture type: the PNG unchanged, a DIB wrapped into a BMP file, and a metafile
 * inflated or copied as stored. Width, height and extensions come from the same object. Native
 * graphics mode lets Bitmap encode and decode real images.
 */
package com.lanrobex.office.drawing.blip.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.zip.Deflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureDataTest {

    /**
     * Joins the parts in order, so a test can put a header in front of the payload.
     */
    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts)
            out.write(p, 0, p.length);
        return out.toByteArray();
    }

    /**
     * Encodes a solid red image of the given size as PNG, giving real image bytes whose size can
     * be read back.
     */
    private static byte[] png(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void pngBlipWithTwoIdsGivesThePngFile() {
        byte[] file = png(300, 200);
        PictureData picture = PictureData.create(6);
        // The 33 leading bytes are dropped, so getData equals the PNG file exactly.
        picture.setData(concat(new byte[33], file));
        assertArrayEquals(file, picture.getData());
        assertEquals(300, picture.getWidth());
        assertEquals(200, picture.getHeight());
        Bitmap thumb = BitmapFactory.decodeByteArray(picture.thumbnailData, 0, picture.thumbnailData.length);
        // The thumbnail decodes to 150 pixels wide, half of the 300-pixel source.
        assertEquals(150, thumb.getWidth());
        assertEquals(".png", PictureData.extensionFor(6));
    }

    @Test
    public void dibBlipBecomesABmpFile() {
        // 2 x 1 pixels, 24 bits, one row of 6 bytes padded to 8: blue then green
        ByteBuffer dib = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN);
        // A 40-byte info header for a 2 × 1, 24-bit, uncompressed image whose pixel data is 8
        // bytes; the remaining fields are zero.
        dib.putInt(40).putInt(2).putInt(1).putShort((short) 1).putShort((short) 24).putInt(0).putInt(8)
                .putInt(0).putInt(0).putInt(0).putInt(0);
        // Bytes are in blue, green, red order: 255, 0, 0 is blue and 0, 255, 0 is green, followed
        // by 2 padding bytes.
        dib.put(new byte[] { (byte) 255, 0, 0, 0, (byte) 255, 0, 0, 0 });
        PictureData picture = PictureData.create(7);
        picture.setData(concat(new byte[17], dib.array()));
        byte[] bmp = picture.getData();
        assertEquals('B', bmp[0]);
        assertEquals('M', bmp[1]);
        // A 14-byte file header plus the 40-byte info header puts the pixels at offset 54, stored
        // at bytes 10 to 13.
        assertEquals(54, ByteBuffer.wrap(bmp, 10, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
        Bitmap decoded = BitmapFactory.decodeByteArray(bmp, 0, bmp.length);
        assertEquals(Color.BLUE, decoded.getPixel(0, 0));
        assertEquals(Color.GREEN, decoded.getPixel(1, 0));
        assertEquals(2, picture.getWidth());
        assertEquals(".bmp", PictureData.extensionFor(7));
    }

    @Test
    public void deflatedMetafileIsInflated() {
        byte[] emf = new byte[500];
        Arrays.fill(emf, (byte) 7);
        emf[0] = 1;
        Deflater deflater = new Deflater();
        deflater.setInput(emf);
        deflater.finish();
        byte[] buffer = new byte[600];
        byte[] packed = Arrays.copyOf(buffer, deflater.deflate(buffer));
        // 34 bytes: uncompressed size 500, bounds 0, 0, 100, 50, size in EMUs, compressed length,
        // then a 0 compression byte and 0xFE.
        ByteBuffer header = ByteBuffer.allocate(34).order(ByteOrder.LITTLE_ENDIAN);
        // 9525 EMUs make one pixel at 96 dpi, so 9525 × 120 and 9525 × 60 come out as a 120 × 60
        // picture.
        header.putInt(emf.length).putInt(0).putInt(0).putInt(100).putInt(50)
                .putInt(9525 * 120).putInt(9525 * 60).putInt(packed.length).put((byte) 0).put((byte) 0xFE);
        PictureData picture = PictureData.create(2);
        // Type 2 takes 16 leading bytes before the header.
        picture.setData(concat(new byte[16], header.array(), packed));
        assertArrayEquals(emf, picture.getData());
        assertEquals(120, picture.getWidth());
        assertEquals(60, picture.getHeight());

        // stored without compression, after two ids
        header.put(32, (byte) 0xFE).putInt(28, emf.length);
        PictureData plain = PictureData.create(3);
        // Type 3 takes 32 leading bytes, and its content is copied as stored.
        plain.setData(concat(new byte[32], header.array(), emf));
        assertArrayEquals(emf, plain.getData());
        assertTrue(PictureData.extensionFor(3).endsWith("wmf"));
    }
}
