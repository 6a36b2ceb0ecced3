/*
 * Reads two signed 16-bit values of a fill-region record into private fields named width and
 * height; nothing renders it.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class WmfFillRegion extends EmfRecord
{
	private int width;
	private int height;

	public WmfFillRegion()
	{
		super(0x228);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		width = in.readSigned16();
		height = in.readSigned16();
	}
}
