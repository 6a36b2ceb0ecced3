/*
 * Reads the viewport-origin offset's two values as unsigned 16-bit numbers, taking the second
 * field first as stored; nothing renders it here.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class WmfOffsetViewportOrg extends EmfRecord
{
	private int first;
	private int second;

	public WmfOffsetViewportOrg()
	{
		super(0x211);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		second=in.readUnsignedShort();
		first=in.readUnsignedShort();
	}	
}
