/*
 * Reads the window extent, height first as stored, and keeps it as a rectangle anchored at 0,0
 * whose right and bottom are the width and height.
 */
package com.lanrobex.metafile.wmf.records;

import android.graphics.Rect;

import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.records.SetWindowExtEx;

import java.io.IOException;

/**
 * META_SETWINDOWEXT: size of the window in logical units.
 */
public final class WmfWindowExt extends SetWindowExtEx {

	public WmfWindowExt() {
		super(0x20c);
	}

	@Override
	public void read(DataReader in, int size) throws IOException {
		int height = in.readShort();
		int width = in.readShort();
		extent = new Rect(0, 0, width, height);
	}
}
