/*
 * Reads a palette's start index, its entry count and that many entries, and keeps them without
 * affecting rendering.
 */
package com.lanrobex.metafile.base.objects;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.drawing.RenderableRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * The logical palette created by META_CREATEPALETTE. It takes a slot in the object table;
 * colours are drawn as RGB, so selecting it changes nothing.
 */
public final class LogPalette implements RenderableRecord {

	public int start;
	public int[] entries;

	public LogPalette(DataReader in) throws IOException {
		start = in.readInt16();
		// The count sizes both the array and the loop, so exactly count entries are consumed.
		int count = in.readInt16();
		entries = new int[count];
		for (int i = 0; i < count; i++) {
			entries[i] = in.readOffset();
		}
	}

	@Override
	public void render(RenderTarget target) {
	}
}
