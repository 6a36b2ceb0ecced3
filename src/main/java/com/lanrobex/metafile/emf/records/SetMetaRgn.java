/*
 * Reads nothing from the stream and adds no drawing of its own; render is inherited from
 * EmfRecord.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * EMR_SETMETARGN: makes the current clip the meta region. The renderer keeps a single clip, which
 * stays as it is, so the record has no data and nothing to do.
 */
public final class SetMetaRgn extends EmfRecord {

	public SetMetaRgn() {
		super(28);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
	}
}
