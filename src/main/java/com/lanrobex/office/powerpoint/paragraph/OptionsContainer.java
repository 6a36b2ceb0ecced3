/*
 * Holds one RecordTail as the body of a record of type 4009, built either with preset values or by
 * parsing a buffer after its 8-byte header, and writes it back with a freshly computed length.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class OptionsContainer extends Record2
{
	private RecordTail options;

	public OptionsContainer()
	{
		version = 0;
		recordType = 4009;

		options = new RecordTail();

		// Each field set directly here is paired with a setFlag call that marks it present,
		// because RecordTail.write only emits fields whose bit is set.
		options.fontColor = 1033;
		options.setFlag(4, true);

		options.setLanguage(new ShortValue((short) 2));

		options.fontSize = 2052;
		options.setFlag(2, true);

		options.presentFlags = 7;
	}

	public OptionsContainer(byte in[], int start, int len)
	{
		int pos = start;
		readHeader(in, pos);
		pos += 8;
		len = length;

		options = new RecordTail(in, pos);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		LittleEndian.writeShortTo(version, baos);
		LittleEndian.writeShortTo(recordType, baos);

		// placeholder for the record length, patched below
		baos.write(new byte[4]);

		options.write(baos);

		byte buf[] = baos.toByteArray();
		// The length excludes the 8 header bytes; the default body of 4 flag bytes plus three
		// shorts gives an 18-byte record with 10 stored here.
		LittleEndian.writeInt(buf, 4, buf.length - 8);
		out.write(buf);
	}
}
