/*
 * Reads the brush index, the usage, and the offsets and sizes of the bitmap blocks. It gathers the
 * blocks through DibReader and decodes them into a Bitmap, which render draws when one is present.
 */
package com.lanrobex.metafile.emf.objects;

import android.graphics.Bitmap;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.drawing.RenderableRecord;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.dib.DibReader;
import com.lanrobex.office.graphics.dib.DibDecoder;

import java.io.IOException;

/**
 * The brush of EMR_CREATEDIBPATTERNBRUSHPT: a device independent bitmap tiled as the fill.
 */
public final class DibPatternBrush implements RenderableRecord {

	/** Record header and the six fields read before the bitmap. */
	private static final int FIXED_SIZE = 32;

	private int index;
	private int usage;
	private Bitmap pattern;

	public void read(DataReader reader) throws IOException {
		index = reader.readOffset();
		usage = reader.readOffset();
		int offBmi = reader.readOffset();
		int cbBmi = reader.readOffset();
		int offBits = reader.readOffset();
		int cbBits = reader.readOffset();
		// The fixed size is passed as the count already consumed, so offsets from the record start
		// become the right skips: an offBmi of 52 skips 20 bytes before the header block.
		pattern = DibDecoder.decode(DibReader.readDib(reader, offBmi, cbBmi, offBits, cbBits, FIXED_SIZE));
	}

	@Override
	public void render(RenderTarget target) {
		// A record with no decoded bitmap draws nothing.
		if (pattern != null) {
			target.drawBitmap(pattern);
		}
	}

	@Override
	public String toString() {
		return "pattern brush " + index + " usage: " + usage
				+ (pattern == null ? " no bitmap" : " " + pattern.getWidth() + "x" + pattern.getHeight());
	}
}
