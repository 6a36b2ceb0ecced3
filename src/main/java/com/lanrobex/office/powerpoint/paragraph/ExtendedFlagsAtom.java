/*
 * Reads and writes a type-4020 record whose body is one PropertyFlagSet starting right after the
 * 8-byte header. writeTo emits the header through writeHeader and then the flag set, with no
 * buffering.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Record (type 4020) that holds a single {@link PropertyFlagSet}.
 */
public final class ExtendedFlagsAtom extends Record2
{

	private PropertyFlagSet flagSet;

	public ExtendedFlagsAtom()
	{
		super();

		version = 0;
		recordType = 4020;

		this.flagSet = new PropertyFlagSet();
	}

	public ExtendedFlagsAtom(byte[] data, int offset, int len)
	{
		super();

		this.readHeader(data, offset);
		int currentPos = offset + 8;

		this.flagSet = new PropertyFlagSet();
		// Nothing follows the flag set, so the size readFrom returns is not used.
		this.flagSet.readFrom(data, currentPos);
	}

	@Override
	public final void writeTo(OutputStream outputStream) throws IOException
	{
		this.writeHeader(outputStream);
		this.flagSet.writeTo(outputStream);
	}
}
