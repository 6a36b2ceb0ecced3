/*
 * Reads the fixed Bitmap16 header fields in stream order: four 16-bit values, then planes and bits
 * per pixel as single bytes. The pixel bits stay in the stream for the caller to read.
 */
package com.lanrobex.metafile.wmf.objects;

import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * The header of a device dependent bitmap (Bitmap16) without its bits.
 */
public final class BitmapInfo {

	public int type;
	public int width;
	public int height;
	public int widthBytes;
	public int planes;
	public int bitsPerPixel;

	public BitmapInfo(DataReader in) throws IOException {
		type = in.readShort();
		width = in.readShort();
		height = in.readShort();
		widthBytes = in.readShort();
		planes = in.readByteChecked();
		bitsPerPixel = in.readByteChecked();
	}
}
