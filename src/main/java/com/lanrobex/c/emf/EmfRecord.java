package com.lanrobex.c.emf;

import com.lanrobex.drawing.DrawOp;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * Base of every record built by RecordFactory. The limit passed to read already excludes the
 * 8-byte type and size header.
 */
public abstract class EmfRecord extends DrawOp {

	public EmfRecord(int kind) {
		super(kind);
	}

	/**
	 * Reads the record fields from the specified reader.
	 * 
	 * 
	 * @param reader
	 *            The byte reader to read the record from.
	 * @param limit
	 *            The number of data bytes in the record.
	 * @throws IOException
	 *             if reading fails
	 */
	public abstract void read(DataReader reader, int limit) throws IOException;

	/**
	 * Prints the concrete class name, e.g. "PolyBezier".
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName();
	}

}
