/*
 * Reads four 16-bit edges in the stream order top, right, bottom, left and builds the inherited
 * bounds rectangle from them; no rendering is defined here.
 */
package com.lanrobex.metafile.wmf.records;

import android.graphics.Rect;

import com.lanrobex.metafile.emf.records.EllipseRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class WmfEllipse extends EllipseRecord
{
	public WmfEllipse()
	{
		super(0x418);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		short top = in.readShort();
		short right = in.readShort();
		short bottom = in.readShort();
		short left = in.readShort();
		
		bounds = new Rect(left, bottom, right, top);
	}
}
