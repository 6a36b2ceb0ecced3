/*
 * Reads a pattern brush's bitmap header, checks that its pixel data fits the record size, then
 * reads the raw bytes into fields.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.wmf.objects.BitmapInfo;

import java.io.IOException;

public final class WmfCreatePatternBrush extends EmfRecord
{
	private BitmapInfo bitmapHeader;
	private byte[] header;
	private int[] bits;

	public WmfCreatePatternBrush()
	{
		super(0x1f9);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		bitmapHeader = new BitmapInfo(in);

		if (bitmapHeader.width < 0 || bitmapHeader.height < 0 || bitmapHeader.bitsPerPixel < 0)
		{
			throw new IOException("Invalid bitmap dimensions");
		}

		// bytes per row, padded to 16 bits
		long wtemp = ((long) bitmapHeader.width * bitmapHeader.bitsPerPixel + 15) >> 4;
		// Example: width 10 at 1 bit per pixel gives (10 + 15) >> 4 = 1 word, so 2 bytes per row.
		// The long math keeps width times depth from overflowing.
		long rowBytes = 2 * wtemp;
		// Checking against size keeps the int cast below from overflowing.
		if (rowBytes > size || rowBytes * bitmapHeader.height > size)
		{
			throw new IOException("Invalid bitmap size");
		}
		int bitsSize = (int) (rowBytes * bitmapHeader.height); 
		
		header = in.readByteArrayStepwise(18);
		bits = in.readUnsignedByteArray(bitsSize);
	}
}
