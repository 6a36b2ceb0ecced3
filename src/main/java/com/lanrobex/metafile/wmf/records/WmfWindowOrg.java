/*
 * Reads the window origin as two 16-bit values, stored y first, and keeps it in the inherited
 * point field.
 */
package com.lanrobex.metafile.wmf.records;

import android.graphics.Point;

import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.records.SetWindowOrgEx;

import java.io.IOException;

/**
 * META_SETWINDOWORG: logical point at the window's origin.
 */
public final class WmfWindowOrg extends SetWindowOrgEx {

	public WmfWindowOrg() {
		super(0x20b);
	}

	@Override
	public void read(DataReader in, int size) throws IOException {
		int y = in.readShort();
		int x = in.readShort();
		point = new Point(x, y);
	}
}
