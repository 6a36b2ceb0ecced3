/*
 * Record that holds child records parsed by RecordList.readRecords and writes them back under a
 * header whose length is computed from the serialized children. getProgTags scans the children for
 * the first ProgTagsContainer. addChild grows the array by one under a lock, so the array
 * reference is replaced rather than changed in place.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.format.binary.records.containers.tags.ProgTagsContainer;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A record holding child records. When written out, its length is
 *  computed from the size of its children.
 */
public final class RecordContainer extends Record2 {
	// Our child records
	public RecordList[] children;

	/**
	 * The object addChild synchronizes on while it replaces children.
	 */
	public Boolean lock = Boolean.TRUE;

	/**
	 * Find the first ProgTagsContainer among the children.
	 */
	public final ProgTagsContainer getProgTags() {
		// A null or empty child array gives null, the same result as finding no match.
		if (children == null || children.length <= 0) {
			return null;
		}
		// Loop
		for (int i = 0; i != children.length; i++) {
			// Only the first match is returned; any later ProgTagsContainer is ignored.
			if (children[i] instanceof ProgTagsContainer) {
				return (ProgTagsContainer) children[i];
			}
		}

		// No programmable tags found!
		return null;
	}

	/**
	 * Constructs the record from the byte array.
	 */
	public RecordContainer(final byte[] b, final int start, final int len) {
		// Get the header

		readHeader(b, start);

		// Grab the children

		children = RecordList.readRecords(b, start + 8, this.length);
	}

	/**
	 * Setup an empty record.
	 */
	public RecordContainer() {
		this.version = 0x0;
		this.recordType = 5003;
		// An empty array rather than null, so addChild and writeTo work on a new container.
		this.children = new RecordList[0];
	}

	/**
	 * Add a new child record.
	 */
	public void addChild(final RecordList r) {
		synchronized (this.lock) {
			// Copies into an array one longer and appends, so with 3 children the new array holds
			// 4 and r sits at index 3. Two addChild calls cannot interleave, so neither append is
			// lost.
			final RecordList[] cr = new RecordList[children.length + 1];
			System.arraycopy(this.children, 0, cr, 0, this.children.length);
			cr[children.length] = r;
			this.children = cr;
		}
	}

	/**
	 * Write out the header, then the children, setting the size along the way.
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {
		// Write out our type and size, then the children

		final ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// First comes the header
		final byte[] bh = new byte[4];
		LittleEndian.writeShort(bh, 0, this.version);
		LittleEndian.writeShort(bh, 2, this.recordType);
		baos.write(bh);

		// To start with, we don't know how long our children will be
		final byte[] size = new byte[4];
		// Placeholder for the length, patched once the children are serialized.
		baos.write(size);

		// All children have been added
		for (int i = 0; i < this.children.length; i++) {
			// Each child writes its own header and body into the same buffer, in array order.
			this.children[i].writeTo(baos);
		}

		// Write out ourselves
		final byte[] toc = baos.toByteArray();

		// The new length, is the size of the children. It excludes our header
		LittleEndian.writeInt(toc, 4, toc.length - 8);
		// The length patched in is the byte count of all children. With two children of 12 and 20
		// bytes, the buffer is 40 bytes and 32 is written at offset 4.
		out.write(toc);
	}
}
