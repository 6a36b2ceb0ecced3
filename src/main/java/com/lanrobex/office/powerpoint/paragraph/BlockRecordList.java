/*
 * Record of type 4022 whose body is a run of RecordTail blocks. The parsing constructor reads
 * blocks back to back until their sizes add up to the header length. writeTo serializes them in
 * the same order behind a header whose length is recomputed.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class BlockRecordList extends Record2 {
	private BlockHolder[] blocks;

	public BlockRecordList() {
		this.version = 0;
		this.recordType = 4022;
		this.blocks = new BlockHolder[0];
	}

	public BlockRecordList(final byte[] b, final int offset, final int len) {
		this.readHeader(b, offset);
		int remaining = 0;
		int pos = offset + 8;
		final ArrayList<BlockHolder> list = new ArrayList<BlockHolder>();
		// Each read returns the bytes it consumed, and the loop checks only after adding that
		// size, so a block that runs past the stated length is still read whole.
		while (remaining < this.length) {
			final RecordTail tail = new RecordTail();
			final int size = tail.read(b, pos);
			remaining += size;
			pos += size;
			list.add(new BlockHolder(tail));
		}
		this.blocks = list.toArray(new BlockHolder[list.size()]);
	}

	@Override
	public final void writeTo(final OutputStream os) throws IOException {
		final ByteArrayOutputStream s = new ByteArrayOutputStream();
		LittleEndian.writeShortTo(this.version, s);
		LittleEndian.writeShortTo(this.recordType, s);
		// The length is written as zero here and patched once the body size is known.
		final byte[] lenbuffer = new byte[4];
		s.write(lenbuffer);
		if (this.blocks != null && this.blocks.length > 0) {
			for (int i = 0; i != this.blocks.length; ++i) {
				this.blocks[i].block.write(s);
			}
		}
		final byte[] buffer = s.toByteArray();
		// The length excludes the 8-byte header: two 10-byte blocks give a 28-byte buffer, and 20
		// is stored at offset 4.
		LittleEndian.writeInt(buffer, 4, buffer.length - 8);
		os.write(buffer);
	}
}
