/*
 * Holds a fixed 6-byte value copied at construction and writes exactly those 6 bytes back.
 */
package com.lanrobex.office.powerpoint.binary.ppt.records.types;

import java.io.IOException;
import java.io.OutputStream;

/**
 * a 6-byte file reference inside a drawing record, kept as read so it is written back unchanged
 */
public final class FileRef {
	private final byte[] data;

	public FileRef() {
		this.data = new byte[6];
	}

	public FileRef(byte[] data) {
		this.data = new byte[6];
		// Short input leaves trailing zeros; bytes past the sixth are dropped.
		System.arraycopy(data, 0, this.data, 0, Math.min(data.length, 6));
	}

	public final void writeTo(OutputStream out) throws IOException {
		out.write(this.data);
	}
}
