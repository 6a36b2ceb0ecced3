/*
 * Keeps the atom's body as a raw copy of its bytes and decodes the id seed only when read is
 * called. writeTo puts the same header and bytes back unchanged.
 */
package com.lanrobex.office.powerpoint.format.binary.record.main.sound;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.AtomRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * header atom of the sound collection, record type 2021; its body holds the seed from which new
 * sound ids are drawn, decoded by read
 */
public final class SoundCollectionHeader extends AtomRecord {
	private byte[] body;
	private int soundIdSeed;

	public SoundCollectionHeader(byte[] source, int start, int len) {
		readHeader(source, start);
		// The body size comes from the header; parse has already checked that it fits inside
		// source.
		body = new byte[this.length];
		System.arraycopy(source, start + 8, body, 0, body.length);
	}

	/**
	 * decodes the id seed from the body, 0 when the body is shorter than an int
	 */
	public final int read() {
		// Only the first four bytes count; soundIdSeed keeps its default 0 until read has been
		// called.
		soundIdSeed = body.length >= 4 ? LittleEndian.readInt(body, 0) : 0;
		return soundIdSeed;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		// The copied bytes are written, so a seed value is never re-encoded.
		out.write(body);
	}
}
