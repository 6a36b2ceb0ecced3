/*
 * Parses a bit-block transfer record into private fields without rendering it; the record size
 * chooses between two field layouts.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.wmf.objects.BitmapInfo;

import java.io.IOException;

public final class WmfBitBlt extends EmfRecord
{
	private boolean hasBitmap;

	private int	colorValue;
	private int	style;
	private int	hatch;
	private int	colorRef;
	private int	mode;
	private int	flags;
	private int	dibPatternType;
	private BitmapInfo	bitmap;

	public WmfBitBlt()
	{
		super(0x922);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		// Only a size of exactly 0xC selects the layout that ends with a bitmap header. Any other
		// size reads the extra 16-bit value instead and leaves bitmap null.
		hasBitmap = size == 0xC;

		colorValue = (in.readInt32());
		style = (in.readInt16());
		colorRef = (in.readInt16());
		if (!hasBitmap)
		{
			in.readInt16(); // only present when no bitmap follows
		}
		mode = (in.readInt16());
		flags = (in.readInt16());
		dibPatternType = (in.readInt16());
		hatch = (in.readInt16());
		bitmap = null;

		if (hasBitmap)
		{
			bitmap = new BitmapInfo(in);
		}
	}
}
