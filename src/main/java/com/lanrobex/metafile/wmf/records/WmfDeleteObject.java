/*
 * Reads the 16-bit object-table slot named by the record into the inherited index field.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.metafile.emf.records.DeleteObjectRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class WmfDeleteObject extends DeleteObjectRecord
{
	public WmfDeleteObject()
	{
		super(0x1f0);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		index = in.readInt16();
	}
}
