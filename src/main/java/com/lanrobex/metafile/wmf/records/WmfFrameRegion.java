/*
 * Reads a frame-region record's four 16-bit values into private fields, the two y values signed
 * and the two x values unsigned; nothing renders it.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class WmfFrameRegion extends EmfRecord
{
	private int	extentX;
	private int	extentY;
	private int	originX;
	private int	originY;

	public WmfFrameRegion()
	{
		super(0x429);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		this.extentY = in.readSigned16();
		this.originY = in.readSigned16();
		this.originX = in.readUnsignedShort();
		this.extentX = in.readUnsignedShort();
	}
}
