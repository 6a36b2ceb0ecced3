/*
 * Parses a 16-bit logical font at read time and adds it to the target's object table at render
 * time, keeping the slot for toString.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.metafile.emf.records.CreateFontRecord;
import com.lanrobex.io.DataReader;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.wmf.objects.FontInfo;

import java.io.IOException;

	public final class WmfCreateFontIndirect extends CreateFontRecord
	{
		private FontInfo font;
		private int fontIndex;

		public WmfCreateFontIndirect()
		{
			super(0x2fb);
		}

		@Override
		public void render(RenderTarget target)
		{
			fontIndex = target.addObject(font);
		}

		@Override
		public void read(DataReader in, int size) throws IOException
		{
			font = new FontInfo(in);
		}

		@Override
		public String toString()
		{

			// toString needs read to have run first, because font is null until then; fontIndex
			// shows 0 before render.
			return super.toString() + "font: " + font.toString() + " index:" + fontIndex;
		}
	}
