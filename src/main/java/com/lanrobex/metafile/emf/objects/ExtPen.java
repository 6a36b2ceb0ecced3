/*
 * Reads one extended-pen object from the metafile data. When rendered, it installs a paint built
 * from the pen's style, width and colour on the render target. The field order in the constructor
 * must match the stored layout.
 */
package com.lanrobex.metafile.emf.objects;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.drawing.RenderableRecord;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * An extended logical pen (LogPenEx) of EMR_EXTCREATEPEN.
 */
public final class ExtPen implements RenderableRecord {

	private int style;
	private int width;
	private int brushStyle;
	private int color;
	private int[] styleEntries;

	public ExtPen(DataReader reader) throws IOException {
		style = reader.readOffset();
		width = reader.readOffset();
		brushStyle = reader.readOffset();
		color = reader.readRgbColor();
		// The hatch value is read only to move past it; it is not stored.
		reader.readOffset(); // hatch
		int count = reader.readOffset();
		// A count of zero is allowed and gives an empty style-entry array. A negative count is
		// rejected before the array is allocated.
		if (count < 0) {
			throw new IOException("Invalid pen style entry count: " + count);
		}
		// Each style entry is one readOffset value, so the loop consumes exactly count values.
		styleEntries = new int[count];
		for (int i = 0; i < count; i++) {
			styleEntries[i] = reader.readOffset();
		}
	}

	@Override
	public void render(RenderTarget target) {
		// A pen drawn with the hollow brush draws nothing.
		target.setFillPaint(LogPen.makePaint(brushStyle == LogBrush.BS_NULL ? 5 : style, width, color));
	}

	@Override
	public String toString() {
		return " style: " + style + " width: " + width + " brush: " + brushStyle + " color: "
				+ Integer.toHexString(color) + " entries: " + styleEntries.length;
	}
}
