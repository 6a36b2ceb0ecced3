/*
 * Reads a chord record's values into the shared chord shape. It passes the bounding rectangle and
 * two points on to setArc in the parent record.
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
		 // Values come last-first: each point gives Y before X, the rectangle is read bottom,
		 // right, top, left, and the second point read is handed to setArc first.
		 int pointY1 = in.readInt16();
		 int pointX1 = in.readInt16();
		 int pointY2 = in.readInt16();
		 int pointX2 = in.readInt16();
		 
		 int bottom = in.readInt16();
		 int right = in.readInt16();
		 int top = in.readInt16();
		 int left = in.readInt16();

		 setArc(new RectF(left, top, right, bottom), new Point(pointX2, pointY2), new Point(pointX1, pointY1));
	}
}
