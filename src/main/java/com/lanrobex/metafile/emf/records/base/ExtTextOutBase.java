/*
 * Reads the bounds, graphics mode and two scale floats, then lets the glyph read the rest. It
 * draws the glyph at its own origin with its own options. Subclasses must set glyph before read
 * runs, as ExtTextOutARecord and ExtTextOutWRecord do in their constructors.
 */
package com.lanrobex.metafile.emf.records.base;

import android.graphics.Rect;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.objects.text.Glyph;

import java.io.IOException;

/**
 * Base of the text output records: bounds, graphics mode and scales, then the text object that
 * the subclass provides for its character set.
 */
public abstract class ExtTextOutBase extends EmfRecord {

	/** Record header and the fixed fields read before the text object. */
	private static final int FIXED_SIZE = 36;

	protected Glyph glyph;
	protected Rect bounds;
	protected int graphicsMode;
	protected float exScale;
	protected float eyScale;

	public ExtTextOutBase(int kind) {
		super(kind);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		bounds = reader.readRect();
		graphicsMode = reader.readOffset();
		exScale = reader.readFloat();
		eyScale = reader.readFloat();
		// The glyph receives FIXED_SIZE, the length already consumed according to the comment
		// above, rather than the record's size.
		glyph.read(reader, FIXED_SIZE);
	}

	@Override
	public void render(RenderTarget render) {
		// Nothing is drawn when the glyph has no origin or its text is empty, so drawGlyph never
		// sees empty text.
		if (glyph.origin != null && glyph.getText().length() > 0) {
			render.drawGlyph(glyph, glyph.options, glyph.origin.x, glyph.origin.y);
		}
	}

	@Override
	public String toString() {
		return super.toString() + " " + glyph;
	}
}
