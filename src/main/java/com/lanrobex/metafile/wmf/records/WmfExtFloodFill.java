/*
 * Reads an extended flood fill into private fields: the fill type, then the colour, then the start
 * point with y stored before x. Nothing renders it.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.wmf.objects.FloodFillColor;

import java.io.IOException;

public final class WmfExtFloodFill extends EmfRecord
{

	private FloodFillColor color;
	private int fillType, x, y;

	public WmfExtFloodFill()
	{
		super(0x548);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		fillType = in.readInt16();
		color = new FloodFillColor(in);
		y = in.readInt16();
		x = in.readInt16();
	}
}
