/*
 * Container-typed record whose body is kept as raw bytes instead of being parsed into children.
 * Reading copies the body after the 8-byte header. writeTo builds the header and data in a buffer,
 * then patches in the length, so the length always equals the data size.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A container that contains raw data.
 */
public final class RawDataAtom extends ContainerRecord {

	/**
	 * The raw data this contains.
	 */
	private byte[] data;

	/**
	 * Constructs the record from the byte array.
	 */
	public RawDataAtom(final byte[] b, final int start, final int len) {
		readHeader(b, start);

		// Handle the data
		data = new byte[length];
		// this.length, from readHeader, sets how many bytes are copied from start + 8.
		System.arraycopy(b, start + 8, data, 0, data.length);
	}

	/**
	 * Return a new empty record
	 */
	public RawDataAtom() {
		// The version 0xf and type 14003 apply only to a new record; a parsed one keeps what
		// readHeader found.
		this.version = 0xf;
		this.recordType = 14003;
		this.data = new byte[0];
	}

	/**
	 * Write out the record (header, then data),
	 *  setting the size along the way
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {
		// Write out our type and size, then the data

		final ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// First comes the header
		final byte[] bh = new byte[4];
		LittleEndian.writeShort(bh, 0, version);
		LittleEndian.writeShort(bh, 2, recordType);
		baos.write(bh);

		// To start with, we don't know how long our data will be
		final byte[] size = new byte[4];
		// Four zero bytes reserve the length slot until the body is in the buffer.
		baos.write(size);

		// Add our data, and write the length
		baos.write(data);

		// Write out ourselves
		final byte[] toc = baos.toByteArray();

		// The new length, is the size of the data. It excludes our header
		LittleEndian.writeInt(toc, 4, toc.length - 8);
		// With 20 data bytes the buffer holds 28, and 20 is patched in at offset 4 before the
		// buffer is written.
		out.write(toc);
	}
}
