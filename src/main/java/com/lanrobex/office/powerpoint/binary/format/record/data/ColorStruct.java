/*
 * Holds a fixed 16-byte block copied at construction and writes exactly those 16 bytes back,
 * whatever was passed in.
 */
package com.lanrobex.office.powerpoint.binary.format.record.data;

import java.io.IOException;
import java.io.OutputStream;

/**
 * a 16-byte block of colour values inside a record body, kept as read so it is written back
 * unchanged
 */
public final class ColorStruct {
	private final byte[] data;

	public ColorStruct() {
		this.data = new byte[16];
	}

	public ColorStruct(byte[] data) {
		this.data = new byte[16];
		// Input shorter than 16 bytes leaves the tail zero; bytes past the sixteenth are dropped.
		System.arraycopy(data, 0, this.data, 0, Math.min(data.length, 16));
	}

	public final void write(OutputStream out) throws IOException {
		out.write(this.data);
	}
}
