/*
 * Reads an enhanced metafile one record at a time: the header once, then for each record an 8-byte
 * type and size prefix, a record object made by the factory for that type, and that object's own
 * read of the body. After the body is read, checkOffset receives where the body began and the
 * chunk. A null from readRecord marks the end of the records.
 */
package com.lanrobex.c.emf;

import com.lanrobex.drawing.Chunk;
import com.lanrobex.drawing.DrawOp;
import com.lanrobex.drawing.ImageInfo;
import com.lanrobex.drawing.Marker;
import com.lanrobex.drawing.RecordReader;
import com.lanrobex.c.emf.enums.EmrType;

import java.io.IOException;
import java.io.InputStream;

public final class EmfRecordSource extends RecordReader {

	public static int defaultFlags = 0x0001;

	private RecordFactory factory = new RecordFactory();
	private EmfHeader header;

	public EmfRecordSource(InputStream input) {
		super(input, true);
	}

	@Override
	public final ImageInfo readHeader() throws IOException {
		// The header is parsed only on the first call. Later calls return the same object and read
		// nothing, so the stream position does not move.
		if (header == null) {
			header = new EmfHeader(this);
			return header;
		} else {
			return header;
		}
	}

	@Override
	public final DrawOp readRecord() throws IOException {
		// little-endian record type followed by the record size
		int recordType = readUnsignedByte();
		// A first byte of -1 means end of stream and yields null. Otherwise three more bytes
		// complete a little-endian 32-bit type. The length excludes the 8-byte type and size
		// header, so a size field of 20 gives 12 data bytes.
		currentChunk = recordType == -1 ? null : new Chunk(recordType
				| readByteChecked() << 8 | readByteChecked() << 16
				| readByteChecked() << 24, this.readOffset() - 8L);
		if (currentChunk == null) {
			return null;
		}
		int recordLength = (int) currentChunk.length;
		// Captured after the 8-byte prefix and before the record reads anything, so it is the
		// position of the first body byte.
		long recordStart = position;
		EmfRecord record;
		record = factory.create(currentChunk.type);
		if (Marker.class.isInstance(record)) {
			EmrType.fromValue(currentChunk.type);
		}
		// The record reads its body from this same source, so it must consume its fields in file
		// order; the length tells it how many bytes belong to it.
		record.read(this, recordLength);
		checkOffset(recordStart, currentChunk);
		return record;
	}

}
