/*
 * Reads a chord's two points and its bounding box as 16-bit values and hands them to the inherited
 * setArc.
 */
package com.lanrobex.metafile.wmf.records;

import android.graphics.Point;
import android.graphics.RectF;

import com.lanrobex.metafile.emf.records.ChordRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class WmfChord extends ChordRecord
{

	public WmfChord()
	{
		super(0x830, null, null, null);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		 int pointY1 = in.readInt16();
		 int pointX1 = in.readInt16();
		 int pointY2 = in.readInt16();
		 int pointX2 = in.readInt16();
		 
		 int x1 = in.readInt16();
		 int x2 = in.readInt16();
		 int y1 = in.readInt16();
		 int y2 = in.readInt16();

		 // The second point read goes first to setArc. The box is built as x1, y1, x2, y2 from
		 // values that were read in the order x1, x2, y1, y2.
		 setArc(new RectF(x1, y1, x2, y2), new Point(pointX2, pointY2), new Point(pointX1, pointY1));
	}
}
