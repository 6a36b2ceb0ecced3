package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.MappedHandler;
import com.lanrobex.office.drawing.shape.LineHandler;
import com.lanrobex.office.drawing.shape.ShapeTarget;

import java.util.HashMap;

/**
 * Only "ln" children in namespace -1000 are handled. Each parsed line is appended, so getLineStyle
 * indexes follow document order.
 */
public final class LineStyleTable extends MappedHandler {
	public LineStyleTable(ThemeModel paramThemeModel) {
		super(null);
		LineStyleSink localLineStyleSink = new LineStyleSink(paramThemeModel);
		HashMap<String, ElementHandler> map = new HashMap<>();
		map.put("ln", new LineHandler(localLineStyleSink));
		this.handlers.put(Integer.valueOf(-1000), map);
	}

	public static final class LineStyleSink implements ShapeTarget {
		ThemeModel model;

		public LineStyleSink(ThemeModel paramThemeModel) {
			this.model = paramThemeModel;
		}

		@Override
		public final void applyStyle(LineStyle paramLineStyle) {
			this.model.addLineStyle(paramLineStyle);
		}

		@Override
		public final ThemeModel getTheme() {
			return this.model;
		}
	}
}
