/*
 * Models a record of type 4005 whose body is a 2-byte typeFlags value followed by a
 * ParagraphProperties block, parsed after the header and written back with the length patched in
 * once the body size is known.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class SlideInfoContainer extends Record2
{
	private short typeFlags;
	private ParagraphProperties body;

	public SlideInfoContainer()
	{
		version = 0;
		recordType = 4005;
		typeFlags = 0;

		body = new ParagraphProperties();
		body.setIndent((short) 0);
		body.setBulletFlags((short) 0);
		body.setBulletAutoNumber(new BitFlags((short) 7));
		// Assigned after the setters, so this value is the final presence mask whatever they
		// changed.
		body.presenceMask = 3016704;
	}

	public SlideInfoContainer(byte in[], int start, int len)
	{
		int pos = start;
		readHeader(in, pos);
		pos += 8;
		typeFlags = LittleEndian.readShort(in, pos);
		pos += 2;
		len = length;

		body = new ParagraphProperties(in, pos);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		LittleEndian.writeShortTo(version, baos);
		LittleEndian.writeShortTo(recordType, baos);

		// placeholder for the record length, patched below
		baos.write(new byte[4]);

		LittleEndian.writeShortTo(typeFlags, baos);

		body.write(baos);

		byte buf[] = baos.toByteArray();
		// The length includes the 2 typeFlags bytes as well as the paragraph block.
		LittleEndian.writeInt(buf, 4, buf.length - 8);
		out.write(buf);
	}
}
