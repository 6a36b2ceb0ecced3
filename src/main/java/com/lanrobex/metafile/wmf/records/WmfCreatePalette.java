/*
 * Reads a logical palette from the record and adds it to the target's object table when rendered;
 * the slot that comes back is not kept.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.metafile.base.objects.LogPalette;
import com.lanrobex.io.DataReader;
import com.lanrobex.drawing.RenderTarget;

import java.io.IOException;

public final class WmfCreatePalette extends EmfRecord 
{
	private LogPalette palette;

	public WmfCreatePalette()
	{
		super(0xf7);
	}

	@Override
	public void render(RenderTarget target)
	{
		target.addObject(palette);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		palette = new LogPalette(in);
	}
}
