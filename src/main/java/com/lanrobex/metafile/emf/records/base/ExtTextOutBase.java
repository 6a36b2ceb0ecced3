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

	protected Glyph region;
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
		region.read(reader, FIXED_SIZE);
	}

	@Override
	public void render(RenderTarget render) {
		if (region.origin != null && region.getText().length() > 0) {
			render.drawGlyph(region, region.options, region.origin.x, region.origin.y);
		}
	}

	@Override
	public String toString() {
		return super.toString() + " " + region;
	}
}
