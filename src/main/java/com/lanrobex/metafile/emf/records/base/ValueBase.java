/*
 * Reads the record's single 32-bit value through the reader's readOffset and appends it to the
 * record's text form; subclasses only supply their kind.
 */
package com.lanrobex.metafile.emf.records.base;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * Base of the records that carry a single 32-bit value.
 */
public abstract class ValueBase extends EmfRecord {

	protected int value;

	public ValueBase(int kind) {
		super(kind);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		value = reader.readOffset();
	}

	@Override
	public String toString() {
		return super.toString() + " " + value;
	}
}
