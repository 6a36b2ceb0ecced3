/*
 * Draws the text that a subclass has read into a WmfText by converting it to an AnsiGlyph and
 * handing it to the render target.
 */
package com.lanrobex.metafile.base.records.poly;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.base.objects.WmfText;
import com.lanrobex.metafile.emf.objects.AnsiGlyph;

/**
 * Base of the records that draw a string of characters with per-character data.
 */
public abstract class WmfTextRecord extends EmfRecord {

	/**
	 * Set by the subclass when it reads the record; render does nothing while it is null.
	 */
	protected WmfText data;

	public WmfTextRecord(int kind) {
		super(kind);
	}

	@Override
	public void render(RenderTarget target) {
		if (data == null || data.bytes == null || data.position == null) {
			return;
		}
		AnsiGlyph glyph = data.toGlyph();
		// A string that is empty, or cut to nothing by a leading zero byte, draws nothing.
		if (glyph.getText().length() > 0) {
			target.drawGlyph(glyph, data.flags, data.position.x, data.position.y);
		}
	}
}
