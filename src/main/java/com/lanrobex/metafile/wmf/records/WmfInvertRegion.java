/*
 * Reads the record's single signed 16-bit value into a private field. Nothing renders it, so the
 * record is only parsed and kept.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class WmfInvertRegion extends EmfRecord
{

	private int value;

	public WmfInvertRegion()
	{
		super(0x12a);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		value = in.readSigned16();
	}
}
