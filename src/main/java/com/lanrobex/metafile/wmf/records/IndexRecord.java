package com.lanrobex.metafile.wmf.records;

import com.lanrobex.metafile.base.Record;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.wmf.types.RecordType;

import java.io.IOException;

public final class IndexRecord extends Record
{
	public IndexRecord(int function)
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
		RecordType id = RecordType.fromFunction(function);
		return super.toString() + " : " + (id == null ? " null id " : id.name());
	}
}
