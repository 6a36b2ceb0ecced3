/*
 * Same layout as ShapeContainer but with record type 4011: a ShapeProperties body read after the
 * 8-byte header and written with a recomputed length.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ShapeTextContainer extends Record2
{
	private ShapeProperties shapeProperties;

	public ShapeTextContainer()
	{
		version = 0;
		recordType = 4011;

		shapeProperties = new ShapeProperties();
	}

	public ShapeTextContainer(byte in[], int start, int len)
	{
		int pos = start;
		readHeader(in, pos);
		pos += 8;
		len = length;

		shapeProperties = new ShapeProperties(in, pos);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		LittleEndian.writeShortTo(version, baos);
		LittleEndian.writeShortTo(recordType, baos);

		// placeholder for the record length, patched below
		baos.write(new byte[4]);

		// Unlike ShapeContainer there is no null check; both constructors set shapeProperties
		// before this runs.
		shapeProperties.write(baos);

		byte buf[] = baos.toByteArray();
		// The stored length counts only the body, the total buffer size minus the 8 header bytes.
		LittleEndian.writeInt(buf, 4, buf.length - 8);

		out.write(buf);
	}
}
