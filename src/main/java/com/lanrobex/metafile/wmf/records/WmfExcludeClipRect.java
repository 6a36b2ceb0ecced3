/*
 * Reads the four 16-bit edges of a clip rectangle to exclude, in the order left, right, top,
 * bottom; nothing renders it here.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class WmfExcludeClipRect extends EmfRecord
{
	private int left, right, top, bottom;

	public WmfExcludeClipRect()
	{
		super(0x415);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		left = in.readInt16();
		right = in.readInt16();
		top = in.readInt16();
		bottom = in.readInt16();
	}
}
