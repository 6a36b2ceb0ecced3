/*
 * Stands for any record kind without its own class. read skips the whole payload so the stream
 * stays aligned, and toString names the kind when RecordType knows it.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.wmf.types.RecordType;

import java.io.IOException;

public final class WmfUnknownRecord extends EmfRecord
{
	public WmfUnknownRecord(int function)
	{
		super(function);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		in.skipBytes(size);
	}
	
	@Override
	public String toString()
	{
		RecordType id = RecordType.fromFunction(kind);
		// A kind that RecordType does not know prints as null id.
		return super.toString() + " : " + (id == null ? " null id " : id.name());
	}
}
