/*
 * Reads a fixed-size byte block from a SectorStreamReader and keeps it in data. The byte count
 * comes from the FibVersion, and versions not listed use 500.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;

import com.lanrobex.office.wio.anchor.SectorStreamReader;
import com.lanrobex.office.wio.fib.FibHeader;

/**
 * The document properties block (Dop) that the FIB points at in the table stream. Its size
 * depends on the Word version that wrote the file; the block is kept as read.
 */
public abstract class AbstractFib {
	protected byte[] data;

	public AbstractFib() throws IOException {
		this.data = new byte[0];
	}

	public AbstractFib(SectorStreamReader input, FibHeader.FibVersion version) throws IOException {
		int size;
		switch (version) {
		case word2000:
			size = 544;
			break;
		case word2002:
			size = 594;
			break;
		case word2003:
			size = 616;
			break;
		case word2007:
			size = 674;
			break;
		default:
			size = 500;
			break;
		}
		this.data = new byte[size];
		int read = input.readRange(this.data, 0, size);
		// If the stream supplies fewer bytes, data shrinks to what was read, so 300 of 544 keeps
		// 300. A negative count gives an empty array.
		if (read < size) {
			byte[] shorter = new byte[Math.max(read, 0)];
			System.arraycopy(this.data, 0, shorter, 0, shorter.length);
			this.data = shorter;
		}
	}
}
