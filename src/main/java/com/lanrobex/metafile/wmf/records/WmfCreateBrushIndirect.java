/*
 * Reads a 16-bit logical brush into the inherited object field; rendering then adds that brush to
 * the target's object table.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.metafile.emf.records.CreateBrushIndirectRecord;
import com.lanrobex.io.DataReader;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.wmf.objects.WmfLogBrush;

import java.io.IOException;

public final class WmfCreateBrushIndirect extends CreateBrushIndirectRecord
{
	public WmfCreateBrushIndirect()
	{
		super(0x2fc);
	}

	@Override
	public void render(RenderTarget target)
	{
		// The slot returned by the target is kept in index. read must run before render, or object
		// is still null when it is passed.
		index = target.addObject( object);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		object = new WmfLogBrush();
		object.read(in);
	}
}
