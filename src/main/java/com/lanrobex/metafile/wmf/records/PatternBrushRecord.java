/*
 * Reads a record of type 0x142 into a new PatternBrush and, when rendered, registers that brush
 * with the render target through addObject. The style decides whether a DIB bitmap follows. read
 * must run before render or toString, since both use the brush field that only read creates.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.metafile.base.types.BrushStyle;
import com.lanrobex.metafile.dib.DibReader;
import com.lanrobex.io.DataReader;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.wmf.objects.PatternBrush;
import com.lanrobex.office.graphics.dib.DibDecoder;

import java.io.IOException;

public final class PatternBrushRecord extends EmfRecord
{
	private PatternBrush brush;

	public PatternBrushRecord()
	{
		super(0x142);
	}

	@Override
	public void render(RenderTarget target)
	{
		target.addObject(brush);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		brush = new PatternBrush();
		PatternBrush obj = brush;
		obj.style = BrushStyle.fromValue(in.readInt16());
		in.readInt16(); // value not used
		if (obj.style == BrushStyle.BS_DIBPATTERNPT || obj.style == BrushStyle.BS_DIBPATTERN || obj.style == BrushStyle.BS_HATCHED)
		{
	    // The 4 subtracted from size matches the two 16-bit values already read. Only the two
	    // DIB-pattern styles and the hatched style reach this decode; all other styles leave
	    // bitmap unset.
	    obj.bitmap = DibDecoder.decode(DibReader.readDib(in, 0, 0, 0, size - 4, 12));
		}
	}

	@Override
	public String toString()
	{
		return super.toString() + " " + brush.toString();
	}
}
