/*
 * Wraps a ShapeProperties body in a record of type 4006: the parsing constructor reads it after
 * the 8-byte header, getShapeProperties hands out that same instance for editing, and writeTo
 * serializes it and patches in the length.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ShapeContainer extends Record2
{
	private ShapeProperties shapeProperties;

	public ShapeContainer()
	{
		version = 0;
		recordType = 4006;

		shapeProperties = new ShapeProperties();
	}

	public ShapeContainer(byte in[], int start, int len)
	{
		int pos = start;
		readHeader(in, pos);
		pos += 8;
		len = length;

		shapeProperties = new ShapeProperties(in, pos);
	}

	public final ShapeProperties getShapeProperties()
	{
		return shapeProperties;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		LittleEndian.writeShortTo(version, baos);
		LittleEndian.writeShortTo(recordType, baos);

		// placeholder for the record length, patched below
		baos.write(new byte[4]);

		if (shapeProperties != null)
		{
			shapeProperties.write(baos);
		}

		byte buf[] = baos.toByteArray();
		// A default ShapeProperties writes 4 + 2 + 2 + 2 + 10 × 2 = 30 body bytes, so 30 is stored
		// here.
		LittleEndian.writeInt(buf, 4, buf.length - 8);

		out.write(buf);
	}
}
