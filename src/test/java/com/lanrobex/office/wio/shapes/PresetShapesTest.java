package com.lanrobex.office.wio.shapes;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.Deflater;
import java.util.zip.InflaterInputStream;

import org.junit.Test;

public class PresetShapesTest {
	/** A compressed picture of a .doc reaches readBmpWithHeader as an inflating stream. */
	@Test
	public void bareDibFromAnInflatingStreamGetsAFileHeader() throws Exception {
		// 2 by 2 pixels at 24 bits, image size left 0: two rows of 8 bytes follow the 40-byte header.
		ByteBuffer dib = ByteBuffer.allocate(56).order(ByteOrder.LITTLE_ENDIAN);
		dib.putInt(40).putInt(2).putInt(2).putShort((short) 1).putShort((short) 24);
		Deflater deflater = new Deflater();
		deflater.setInput(dib.array());
		deflater.finish();
		byte[] packed = new byte[200];
		int n = deflater.deflate(packed);
		byte[] bmp = PresetShapes.readBmpWithHeader(new InflaterInputStream(new ByteArrayInputStream(packed, 0, n)));
		ByteBuffer header = ByteBuffer.wrap(bmp).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(14 + 56, bmp.length);
		assertEquals(0x4D42, header.getShort(0));
		assertEquals(70, header.getInt(2));
		// The pixels start right after both headers.
		assertEquals(54, header.getInt(10));
	}
}
