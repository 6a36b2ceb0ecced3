package com.lanrobex.metafile.wmf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.wmf.objects.FloodFillColor;

import java.io.IOException;

public final class WmfExtFloodFill extends EmfRecord
{

	private FloodFillColor shape;
	private int shapeType, shapeHeight, shapeWidth;

	public WmfExtFloodFill()
	{
		super(0x548);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		shapeType = in.readInt16();
		shape = new FloodFillColor(in);
		shapeWidth = in.readInt16();
		shapeHeight = in.readInt16();
	}
}
