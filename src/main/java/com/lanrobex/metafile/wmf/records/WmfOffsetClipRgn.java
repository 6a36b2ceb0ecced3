/*
 * Reads the clip-region offset's two signed 16-bit values, taking the second field first as
 * stored; nothing renders it.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class WmfOffsetClipRgn extends EmfRecord
{
	private int first;
	private int second;

	public WmfOffsetClipRgn()
	{
		super(0x220);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		second=in.readInt16();
		first=in.readInt16();	
	}	
}
