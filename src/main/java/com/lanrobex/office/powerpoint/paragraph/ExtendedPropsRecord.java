/*
 * Handles a type-4016 record whose body is an IntPropertySet followed by a RecordHeader, read and
 * written in that order.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Record (type 4016) that holds an {@link IntPropertySet} followed by a {@link RecordHeader}.
 */
public final class ExtendedPropsRecord extends Record2
{

	private IntPropertySet intFlags;
	private RecordHeader styleSet;

	public ExtendedPropsRecord()
	{
		super();

		version = 0;
		recordType = 4016;

		this.intFlags = new IntPropertySet();
		this.styleSet = new RecordHeader();
	}

	public ExtendedPropsRecord(byte[] data, int offset, int len)
	{
		super();

		this.readHeader(data, offset);
		int currentPos = offset + 8;

		this.intFlags = new IntPropertySet();
		int intFlagsSize = this.intFlags.readFrom(data, currentPos);
		// The IntPropertySet is 4 or 8 bytes depending on its flags, so its returned size is what
		// locates the RecordHeader; a fixed step would misplace it.
		currentPos += intFlagsSize;

		this.styleSet = new RecordHeader();
		this.styleSet.readFrom(data, currentPos);
	}

	@Override
	public final void writeTo(OutputStream outputStream) throws IOException
	{
		// The header is written from the stored fields; nothing here recomputes the length from
		// the body.
		this.writeHeader(outputStream);

		this.intFlags.writeTo(outputStream);

		this.styleSet.writeTo(outputStream);
	}

}
