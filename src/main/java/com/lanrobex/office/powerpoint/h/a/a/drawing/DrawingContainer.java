/*
 * Parses and rebuilds a record of type 4071 by default. Its body holds three shorts and a 6-byte
 * FileRef anchor, then fixed 44-byte DrawingEntry items, then any leftover bytes that the header
 * length still covers. The constructor walks the buffer with a running offset. writeTo rebuilds
 * the same layout in a memory buffer so it can patch the length once the size is known.
 */
package com.lanrobex.office.powerpoint.h.a.a.drawing;

import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;
import com.lanrobex.office.powerpoint.binary.ppt.records.types.FileRef;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class DrawingContainer extends AtomRecord {

	private DrawingEntry[] children;
	private byte[] extraBytes;
	private short recVer;
	private short countA;
	private short countB;
	private FileRef anchor;

	public DrawingContainer() {
		this.version = 0;
		this.recordType = 4071;
		this.children = new DrawingEntry[0];
		this.extraBytes = new byte[0];
	}

	public DrawingContainer(final byte[] buffer, final int loc, final int recSize) {
		readHeader(buffer, loc);
		int end = loc + 8;
		this.recVer = LittleEndian.readShort(buffer, end);
		end += 2;
		this.countA = LittleEndian.readShort(buffer, end);
		end += 2;
		this.countB = LittleEndian.readShort(buffer, end);
		end += 2;
		byte[] fileSpec = new byte[6];
		System.arraycopy(buffer, end, fileSpec, 0, fileSpec.length);
		this.anchor = new FileRef(fileSpec);
		end += fileSpec.length;
		// The entry count is the sum of both header counts, capped by how many whole 44-byte
		// blocks remain. Counts of 2 and 3 with 150 bytes left give min(5, 3) = 3 entries.
		this.children = new DrawingEntry[Math.max(0, Math.min(this.countA + this.countB, (buffer.length - end) / 44))];

		for (int i = 0; i != this.children.length; i++) {
			final byte[] entry = new byte[44];
			System.arraycopy(buffer, end, entry, 0, entry.length);
			end += 44;
			this.children[i] = new DrawingEntry(entry);
		}

		// The surplus is the declared length minus 12 fixed body bytes and 44 bytes per declared
		// entry. A length of 100 with counts 1 and 0 leaves 44 extra bytes. With no surplus,
		// extraBytes stays null and writeTo skips it.
		final int tempCheck = this.length - (12 + 44 * (this.countA + this.countB));

		if (tempCheck > 0) {
			this.extraBytes = new byte[Math.max(0, Math.min(tempCheck, buffer.length - end))];
			System.arraycopy(buffer, end, this.extraBytes, 0, this.extraBytes.length);
		}
	}

	@Override
	public final void writeTo(final OutputStream stream) throws IOException {
		final ByteArrayOutputStream temp = new ByteArrayOutputStream();
		LittleEndian.writeShortTo(this.version, temp);
		LittleEndian.writeShortTo(this.recordType, temp);
		// length placeholder, filled in once the body is known
		temp.write(new byte[4]);
		LittleEndian.writeShortTo(this.recVer, temp);
		LittleEndian.writeShortTo(this.countA, temp);
		LittleEndian.writeShortTo(this.countB, temp);
		if (this.anchor != null) {
			this.anchor.writeTo(temp);
		}
		else {
			// Six zero bytes keep the entries at the same offset when no anchor was parsed, as
			// with the empty constructor.
			temp.write(new byte[6]);
		}

		if (this.children != null && this.children.length > 0) {
			for (int i = 0; i != this.children.length; i++) {
				final DrawingEntry entry = this.children[i];
				// Each entry is written in the order it was read: version, ref, the two flag
				// bytes, then its body.
				LittleEndian.writeShortTo(entry.version, temp);
				entry.ref.writeTo(temp);
				temp.write(entry.flags1);
				temp.write(entry.flags2);

				// Exactly one of the two details must be set for its 34 bytes to be emitted;
				// otherwise the entry's 34-byte body is written as read.
				if (entry.entryA != null && entry.entryB == null) {
					final ShapeDetailB b = entry.entryA;
					LittleEndian.writeShortTo(b.version, temp);
					b.ref.writeTo(temp);
					temp.write(b.payload);
				}
				else if (entry.entryA == null && entry.entryB != null) {
					final ShapeDetailA a = entry.entryB;
					LittleEndian.writeShortTo(a.version, temp);
					LittleEndian.writeShortTo(a.instance, temp);
					a.refA.writeTo(temp);
					LittleEndian.writeShortTo(a.flags, temp);
					a.refB.writeTo(temp);
					a.refC.writeTo(temp);
					LittleEndian.writeShortTo(a.count, temp);
					temp.write(a.tail);
				}
				else {
					temp.write(entry.body);
				}
			}
		}

		if (this.extraBytes != null && this.extraBytes.length > 0) {
			temp.write(this.extraBytes);
		}

		final byte[] doc = temp.toByteArray();
		// Patches the length at offset 4 as the total size minus the 8-byte header. The empty
		// constructor's record comes to 20 bytes, giving a length of 12.
		LittleEndian.writeInt(doc, 4, doc.length - 8);
		stream.write(doc);
	}
}
