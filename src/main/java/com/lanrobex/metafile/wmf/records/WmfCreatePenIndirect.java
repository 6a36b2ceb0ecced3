/*
 * Reads a 16-bit logical pen into the inherited object field. When rendered, it adds the pen to
 * the target's object table and keeps the returned slot in index.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.metafile.emf.records.CreatePenRecord;
import com.lanrobex.io.DataReader;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.wmf.objects.WmfLogPen;

import java.io.IOException;

public final class WmfCreatePenIndirect extends CreatePenRecord
{
	public WmfCreatePenIndirect()
	{
		super(0x2fa);
	}

	@Override
	public void render(RenderTarget target)
	{
		index =target.addObject( object);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		object = new WmfLogPen();
		((WmfLogPen)object).read(in);
	}
}
