/*
 * Reads four 16-bit edges in the stream order top, right, bottom, left into the inherited rect
 * field; no rendering is defined here.
 */
package com.lanrobex.metafile.wmf.records;

import android.graphics.Rect;

import com.lanrobex.metafile.emf.records.IntersectClipRectRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class WmfIntersectClipRect extends IntersectClipRectRecord
{

	public WmfIntersectClipRect()
	{
		super(0x416);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		int top = in.readInt16();
		int right = in.readInt16();
		int bottom = in.readInt16();
		int left = in.readInt16();
		rect = new Rect(left, bottom, right, top);
	}
}
