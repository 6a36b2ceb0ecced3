package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Routing slip record: six integers, a header string, a list of string
 *  entries, two more strings and trailing bytes.
 */
public final class DocRoutingSlip extends Record2 {

	private int slipId;

	private int slipFlags;

	private int entryCount;

	private int reserved1;

	private int reserved2;

	private int reserved3;

	private DocRoutingSlipString header;

	private DocRoutingSlipString[] stringEntries;

	private DocRoutingSlipString firstString;

	private DocRoutingSlipString secondString;

	private byte[] trailer;

	/**
	 * Set things up, and read the strings
	 */
	public DocRoutingSlip(final byte[] b, final int start, final int len) {
		// Get the header

		readHeader(b, start);

		int pos = start + 8;// 8 for the header in the beginning

		// RoutingSlip SlipID 4 bytes
		slipId = LittleEndian.readInt(b, pos + 0);

		// RoutingSlip Flags 4 bytes
		slipFlags = LittleEndian.readInt(b, pos + 4);

		// RoutingSlip EntryCount 4 bytes
		entryCount = LittleEndian.readInt(b, pos + 8);

		// RoutingSlip reserved1 4 bytes
		reserved1 = LittleEndian.readInt(b, pos + 12);

		// RoutingSlip reserved2 4 bytes
		reserved2 = LittleEndian.readInt(b, pos + 16);
		reserved3 = LittleEndian.readInt(b, pos + 20);

		header = new DocRoutingSlipString();

		// type 2 bytes
		header.type = LittleEndian.readShort(b, pos + 24);

		// length 2 bytes
		header.length = LittleEndian.readShort(b, pos + 26);

		// string
		final byte[] headerTmp = new byte[header.length + 1];// 1 for null byte
		System.arraycopy(b, pos + 28, headerTmp, 0, headerTmp.length);
		header.data = headerTmp;

		stringEntries = new DocRoutingSlipString[entryCount];
		pos += 24 + 4 + header.length + 1;
		for (int i = 0; i != entryCount; i++) {
			stringEntries[i] = new DocRoutingSlipString();
			// type
			stringEntries[i].type = LittleEndian.readShort(b, pos);
			pos += 2;
			// length
			stringEntries[i].length = LittleEndian.readShort(b, pos);
			pos += 2;
			// string
			final byte[] stringEntriesTmp = new byte[stringEntries[i].length + 1];// 1 for null byte
			System.arraycopy(b, pos, stringEntriesTmp, 0, stringEntriesTmp.length);
			pos += stringEntriesTmp.length;
			stringEntries[i].data = stringEntriesTmp;
		}

		firstString = new DocRoutingSlipString();
		// type
		firstString.type = LittleEndian.readShort(b, pos);
		pos += 2;
		// length
		firstString.length = LittleEndian.readShort(b, pos);
		pos += 2;
		// string
		final byte[] firstStringTmp = new byte[firstString.length + 1];// null
		System.arraycopy(b, pos, firstStringTmp, 0, firstStringTmp.length);
		pos += firstStringTmp.length;
		firstString.data = firstStringTmp;

		secondString = new DocRoutingSlipString();
		// type
		secondString.type = LittleEndian.readShort(b, pos);
		pos += 2;
		// length
		secondString.length = LittleEndian.readShort(b, pos);
		pos += 2;
		// string
		final byte[] secondStringTmp = new byte[secondString.length + 1];// null
		System.arraycopy(b, pos, secondStringTmp, 0, secondStringTmp.length);
		pos += secondStringTmp.length;
		secondString.data = secondStringTmp;

		trailer = new byte[length + 8 - (pos - start)];
		System.arraycopy(b, pos, trailer, 0, trailer.length);
	}

	public DocRoutingSlip() {
		this.version = 0x0;
		this.recordType = 1030;
		this.header = new DocRoutingSlipString((short) 0x1, (short) 0x0, new byte[1]);
		this.stringEntries = new DocRoutingSlipString[0];
		this.firstString = new DocRoutingSlipString((short) 0x3, (short) 0x0, new byte[1]);
		this.secondString = new DocRoutingSlipString((short) 0x4, (short) 0x0, new byte[1]);
		this.trailer = new byte[0];
	}

	/**
	 * Write ourselves back out.
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {
		// Write out our type and size, then the contents

		final ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// First comes the header
		final byte[] bh = new byte[4];
		LittleEndian.writeShort(bh, 0, version);
		LittleEndian.writeShort(bh, 2, recordType);
		baos.write(bh);

		// To start with, we don't know how long our contents will be
		final byte[] size = new byte[4];
		baos.write(size);

		LittleEndian.writeIntTo(slipId, baos);
		LittleEndian.writeIntTo(slipFlags, baos);
		LittleEndian.writeIntTo(entryCount, baos);
		LittleEndian.writeIntTo(reserved1, baos);
		LittleEndian.writeIntTo(reserved2, baos);
		LittleEndian.writeIntTo(reserved3, baos);

		header.write(baos);

		for (int i = 0; i != entryCount; i++) {
			stringEntries[i].write(baos);
		}

		firstString.write(baos);
		secondString.write(baos);

		baos.write(trailer);

		// Write out ourselves
		final byte[] toc = baos.toByteArray();

		// The new length, is the size of the contents. It excludes our header
		LittleEndian.writeInt(toc, 4, toc.length - 8);
		out.write(toc);
	}
}
