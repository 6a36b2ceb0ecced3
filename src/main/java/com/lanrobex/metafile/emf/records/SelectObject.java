/*
 * Resolves its value to an object and renders that object into the target. When the high bit is
 * set, the object comes from a fixed stock table; otherwise it comes from the render target's
 * elementAt. An unknown stock index or a null lookup does nothing.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Color;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.drawing.RenderableRecord;
import com.lanrobex.metafile.emf.objects.LogPen;
import com.lanrobex.metafile.emf.objects.LogBrush;
import com.lanrobex.metafile.emf.records.base.ValueBase;

/**
 * EMR_SELECTOBJECT: makes a created pen, brush or font current. Indexes with the high bit set
 * name the stock objects.
 */
public class SelectObject extends ValueBase {

	/**
	 * As an int this is the sign bit, so the test below uses a bitwise AND on that single bit.
	 */
	private static final int STOCK = 0x80000000;

	public SelectObject() {
		super(37);
	}

	/**
	 * Lets subclasses supply their own kind while keeping the same lookup and render.
	 */
	protected SelectObject(int kind) {
		super(kind);
	}

	@Override
	public void render(RenderTarget render) {
		// The flag is stripped before the table lookup. For example, 0x80000004 becomes index 4,
		// which gives a solid black brush.
		RenderableRecord object = (value & STOCK) != 0 ? stockObject(value & ~STOCK) : render.elementAt(value);
		if (object != null) {
			object.render(render);
		}
	}

	/**
	 * The stock brushes and pens; stock fonts and palettes leave the current ones in place.
	 */
	private static RenderableRecord stockObject(int index) {
		// Each call builds a fresh object. Indexes 0-5 give brushes, 6-8 give pens, and anything
		// else gives null.
		switch (index) {
		case 0:
			return new LogBrush(LogBrush.BS_SOLID, Color.WHITE);
		case 1:
			return new LogBrush(LogBrush.BS_SOLID, Color.rgb(0xC0, 0xC0, 0xC0));
		case 2:
			return new LogBrush(LogBrush.BS_SOLID, Color.rgb(0x80, 0x80, 0x80));
		case 3:
			return new LogBrush(LogBrush.BS_SOLID, Color.rgb(0x40, 0x40, 0x40));
		case 4:
			return new LogBrush(LogBrush.BS_SOLID, Color.BLACK);
		case 5:
			return new LogBrush(LogBrush.BS_NULL, Color.BLACK);
		case 6:
			return new LogPen(0, 0, Color.WHITE);
		case 7:
			return new LogPen(0, 0, Color.BLACK);
		case 8:
			return new LogPen(5, 0, Color.BLACK);
		default:
			return null;
		}
	}
}
