/*
 * Reads the object-table slot as a 16-bit value into the inherited value field; rendering is
 * inherited unchanged.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.records.SelectObject;

import java.io.IOException;

/**
 * META_SELECTOBJECT: makes the object in a slot of the object table current.
 */
public final class WmfSelectObject extends SelectObject {

	public WmfSelectObject() {
		super(0x12d);
	}

	@Override
	public void read(DataReader in, int size) throws IOException {
		value = in.readInt16();
	}
}
