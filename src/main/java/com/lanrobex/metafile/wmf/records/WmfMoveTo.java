/*
 * Reads a new current position stored y first and feeds it to the point-mapping reader so it
 * widens the picture bounds. The given reader must implement PointMappingReader.
 */
package com.lanrobex.metafile.wmf.records;

import android.graphics.Point;

import com.lanrobex.metafile.emf.records.MoveToRecord;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.io.PointMappingReader;

import java.io.IOException;

public final class WmfMoveTo extends MoveToRecord
{

	public WmfMoveTo()
	{
		super(0x214);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		short x2, y2;
		y2 = in.readShort();
		x2 = in.readShort();
		((PointMappingReader) in).makePoint(x2, y2);
		point = new Point(x2, y2);
	}	
}
