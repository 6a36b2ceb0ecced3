/*
 * A record of type 0x0 that reads no bytes and draws nothing; it is tagged with EndOfRecords.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;
import com.lanrobex.drawing.EndOfRecords;
import com.lanrobex.drawing.RenderTarget;

import java.io.IOException;

public final class NoOpRecord extends EmfRecord implements EndOfRecords
{
	public NoOpRecord()
	{
		super(0x0);
	}
	
	@Override
	public void render(RenderTarget target)
	{
		/* do nothing */
	}

	/**
	 * The size argument is ignored, so any body bytes are left unread by this method.
	 */
	@Override
	public void read(DataReader in, int size) throws IOException
	{
		/* do nothing */
	}
}
