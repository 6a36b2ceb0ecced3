/*
 * Handles a type-2041 record whose body is two leading bytes followed by an opaque payload.
 * Parsing copies the payload and, when a short in it falls in a set range, also parses it into a
 * ChildRecord through EscherChildRecord. writeTo does not use that parsed form; it emits the two
 * bytes and the raw payload, then patches recLen at the end.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.drawing.escher.records.ChildRecord;
import com.lanrobex.office.drawing.escher.records.DrawingParser;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.format.ppt.records.escher.EscherChildRecord;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ShapeBinaryRecord extends Record2
{
	private byte firstByte;
	private byte secondByte;
	private byte[] payload;
	private ChildRecord drawing;

	/**
	 * Create a brand new instance of ShapeBinaryRecord.
	 * <p/>
	 * Header: recVer (4 bits): 0x0. recInstance (12 bits): 0x000. recType (2 bytes): 2041.
	 */
	public ShapeBinaryRecord()
	{
		super();
		version = 0;
		recordType = 2041;
		payload = new byte[0];
	}

	public ShapeBinaryRecord(byte[] data, int p, int len)
	{
		super();

		this.readHeader(data, p);
		p += 8;

		this.firstByte = data[p++];
		this.secondByte = data[p++];

		// recLen counts the two leading bytes, so the payload is length minus 2; recLen 10 gives
		// an 8-byte payload.
		this.payload = new byte[this.length - 2];
		System.arraycopy(data, p, this.payload, 0, this.payload.length);

		if (this.payload != null && this.payload.length > 0)
		{
			// The short at payload offset 2 decides whether to parse: -4089 qualifies, as does any
			// value from -4072 through -3817.
			final short typ = LittleEndian.readShort(this.payload, 2);

			// Only parse the payload when its type falls in the drawing record range
			if (-4089 == typ || (-4072 <= typ && typ <= -3817))
			{
				DrawingParser parser = new EscherChildRecord();
				this.drawing = parser.parse(this.payload, 0);
				// The parser used for parse is handed back to read, so nested records are decoded
				// with the same parser.
				this.drawing.read(this.payload, 0, parser);
			}
		}
	}

	@Override
	public final void writeTo(OutputStream output) throws IOException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		LittleEndian.writeShortTo(this.version, bos);
		LittleEndian.writeShortTo(this.recordType, bos);

		bos.write(new byte[4]);

		bos.write(this.firstByte);
		bos.write(this.secondByte);

		bos.write(this.payload);

		byte[] buffer = bos.toByteArray();

		// recLen is everything after the header; a new record with an empty payload writes recLen
		// 2.
		LittleEndian.writeInt(buffer, 4, buffer.length - 8);

		output.write(buffer);
	}
}
