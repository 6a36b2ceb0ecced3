/*
 * Reads a text record into a WmfText. Its position passes through the point-mapping reader to
 * extend the picture bounds, so the given reader must also implement PointMappingReader.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.metafile.base.objects.WmfText;
import com.lanrobex.metafile.base.records.poly.WmfTextRecord;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.io.PointMappingReader;

import java.io.IOException;

public final class WmfExtTextOut extends WmfTextRecord
{
	public WmfExtTextOut()
	{
		super(0xa32);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		data = new WmfText();
		short x2, y2;
		y2 = in.readShort();
		x2 = in.readShort();
		((WmfText)data).position = ((PointMappingReader) in).makePoint(x2, y2);
		int count = in.readShort();
		((WmfText)data).flags = in.readSigned16();
		// offset counts the bytes read so far, with position, count and flags taking 8. The record
		// size can then tell whether spacing values follow the text.
		int offset = 8;
		// flag 4: a rectangle follows
		if ((((WmfText)data).flags & 4) != 0)
		{
			offset += 8;
			((WmfText)data).hasBounds = true;
			((WmfText)data).bounds = in.readRectSigned();
		}
		byte[] patData = in.readByteArrayStepwise(count);
		((WmfText)data).bytes = patData;
		// Text is padded to an even length. For example, 5 bytes read 1 pad byte and count becomes
		// 6.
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
			((WmfText)data).pattern = pattern;
		}
	}
}
