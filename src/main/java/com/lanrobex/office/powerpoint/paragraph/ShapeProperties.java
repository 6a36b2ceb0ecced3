/*
 * Reads and writes a mask word followed by up to thirteen optional fields, each present only when
 * its bit in presentMask is set. The field order is fixed and is not numeric bit order: bits 2, 1,
 * 4, then 8, 256, 16, 512, 32, 1024, 64, 2048, 128 and 4096. The parsing constructor and write
 * walk the same sequence, so a new field must be added at the same place in both.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public final class ShapeProperties
{
	/**
	 * Set only by the constructors; with no setter, which public fields get written depends on the
	 * mask chosen at construction.
	 */
	private int presentMask;
	private short lineFlags;
	private short fillFlags;
	private PairArray adjustValues;
	public short rotation;
	public short left;
	public short top;
	public short right;
	public short bottom;
	public short zOrder;
	public short shapeId;
	public short parentId;
	public short index;
	public short extraValue;

	public ShapeProperties()
	{
		// 8191 sets bits 0 to 12, so a new instance writes all thirteen fields; the adjust
		// values are written as an empty list while null.
		presentMask = 8191;
	}

	public ShapeProperties(byte in[], int start)
	{
		int pos = start;
		presentMask = LittleEndian.readInt(in, pos);
		pos += 4;
		if (isFlagSet(2))
		{
			lineFlags = LittleEndian.readShort(in, pos);
			pos += 2;
		}
		if (isFlagSet(1))
		{
			fillFlags = LittleEndian.readShort(in, pos);
			pos += 2;
		}
		if (isFlagSet(4))
		{
			// The adjust list is a signed short count followed by that many pairs of shorts, four
			// bytes per pair.
			short array_size = LittleEndian.readShort(in, pos);
			pos += 2;
			// Bounds the count by the remaining bytes before allocating; at position 10 in a
			// 22-byte buffer at most 3 pairs fit.
			if (array_size < 0 || array_size > (in.length - pos) / 4)
				throw new IllegalStateException("Invalid adjust value count: " + array_size);
			ShortPair array_data[] = new ShortPair[array_size];

			for (int i = 0; i != array_size; i++)
			{
				short a = LittleEndian.readShort(in, pos);
				pos += 2;
				short b = LittleEndian.readShort(in, pos);
				pos += 2;
				array_data[i] = new ShortPair(a, b);
			}

			adjustValues = new PairArray(array_size, array_data);
		}
		if (isFlagSet(8))
		{
			rotation = LittleEndian.readShort(in, pos);
			pos += 2;
		}
		// Bit 256 is read before bit 16, so a mask of 272 reads left first and then top.
		if (isFlagSet(256))
		{
			left = LittleEndian.readShort(in, pos);
			pos += 2;
		}
		if (isFlagSet(16))
		{
			top = LittleEndian.readShort(in, pos);
			pos += 2;
		}
		if (isFlagSet(512))
		{
			right = LittleEndian.readShort(in, pos);
			pos += 2;
		}
		if (isFlagSet(32))
		{
			bottom = LittleEndian.readShort(in, pos);
			pos += 2;
		}
		if (isFlagSet(1024))
		{
			zOrder = LittleEndian.readShort(in, pos);
			pos += 2;
		}
		if (isFlagSet(64))
		{
			shapeId = LittleEndian.readShort(in, pos);
			pos += 2;
		}
		if (isFlagSet(2048))
		{
			parentId = LittleEndian.readShort(in, pos);
			pos += 2;
		}
		if (isFlagSet(128))
		{
			index = LittleEndian.readShort(in, pos);
			pos += 2;
		}
		// The position is not advanced after this last read since nothing follows it.
		if (isFlagSet(4096))
		{
			extraValue = LittleEndian.readShort(in, pos);
		}
	}

	private boolean isFlagSet(int mask)
	{
		return (presentMask & mask) != 0;
	}

	/**
	 * Must emit fields in the constructor's order so a written record parses back to the same
	 * values.
	 */
	public final void write(OutputStream out) throws IOException
	{
		LittleEndian.writeIntTo(presentMask, out);
		if (isFlagSet(2))
		{
			LittleEndian.writeShortTo(lineFlags, out);
		}
		if (isFlagSet(1))
		{
			LittleEndian.writeShortTo(fillFlags, out);
		}
		// Adjust values are written when the bit is set; a zero count stands in while none are present.
		if (isFlagSet(4))
		{
			if (adjustValues != null)
				adjustValues.write(out);
			else
				LittleEndian.writeShortTo((short) 0, out);
		}
		if (isFlagSet(8))
		{
			LittleEndian.writeShortTo(rotation, out);
		}
		if (isFlagSet(256))
		{
			LittleEndian.writeShortTo(left, out);
		}
		if (isFlagSet(16))
		{
			LittleEndian.writeShortTo(top, out);
		}
		if (isFlagSet(512))
		{
			LittleEndian.writeShortTo(right, out);
		}
		if (isFlagSet(32))
		{
			LittleEndian.writeShortTo(bottom, out);
		}
		if (isFlagSet(1024))
		{
			LittleEndian.writeShortTo(zOrder, out);
		}
		if (isFlagSet(64))
		{
			LittleEndian.writeShortTo(shapeId, out);
		}
		if (isFlagSet(2048))
		{
			LittleEndian.writeShortTo(parentId, out);
		}
		if (isFlagSet(128))
		{
			LittleEndian.writeShortTo(index, out);
		}
		if (isFlagSet(4096))
		{
			LittleEndian.writeShortTo(extraValue, out);
		}
	}
}
