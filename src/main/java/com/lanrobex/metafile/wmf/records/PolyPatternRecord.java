package com.lanrobex.metafile.wmf.records;

import com.lanrobex.metafile.base.objects.PolyPattern;
import com.lanrobex.metafile.base.records.poly.PolyRecord;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.io.PointMappingReader;

import java.io.IOException;

public final class PolyPatternRecord extends PolyRecord
{
	public PolyPatternRecord()
	{
		super(0xa32);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		data = new PolyPattern();
		short x2, y2;
		y2 = in.readShort();
		x2 = in.readShort();
		((PolyPattern)data).position = ((PointMappingReader) in).makePoint(x2, y2);
		int count = in.readShort();
		((PolyPattern)data).flags = in.readSigned16();
		int offset = 8;
		// flag 4: a rectangle follows
		if ((((PolyPattern)data).flags & 4) != 0)
		{
			offset += 8;
			((PolyPattern)data).hasBounds = true;
			((PolyPattern)data).bounds = in.readRectSigned();
		}
		byte[] patData = in.readByteArrayStepwise(count);
		((PolyPattern)data).bytes = patData;
		if ((count % 2) == 1)
		{
			in.readSignedByte(); // pad
			count++;
		}
		offset += count;
		if (size > offset)
		{
			int[] pattern = new int[count];
			{
				for (int i = 0; i < pattern.length; i += 2)
				{
					pattern[i] = in.readUnsignedShort();
				}
			}
			((PolyPattern)data).pattern = pattern;
		}
	}
}
