/*
 * Models a record of type 4087 with a fixed 8-byte body: a little-endian int, one type byte and
 * three reserved bytes, read after the header and written back in the same order.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;

public final class ReservedByteRecord extends Record2
{
	private int value;
	private byte type;
	private byte reserved[];

	public ReservedByteRecord()
	{
		version = 0;
		recordType = 4087;
		// 4 + 1 + 3 = 8 body bytes, matching what writeTo emits after the header.
		length = 8;
		reserved = new byte[3];
		for (int i = 0; i != reserved.length; i++)
		{
			reserved[i] = 0;
		}
	}

	public ReservedByteRecord(byte in[], int start, int len)
	{
		int pos = start;
		readHeader(in, pos);
		pos += 8;

		value = LittleEndian.readInt(in, pos);
		pos += 4;
		type = in[pos];
		pos += 1;

		reserved = new byte[3];
		System.arraycopy(in, pos, reserved, 0, reserved.length);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException
	{
		writeHeader(out);
		writeInt(value, out);
		out.write(type);
		out.write(reserved);
	}
}
