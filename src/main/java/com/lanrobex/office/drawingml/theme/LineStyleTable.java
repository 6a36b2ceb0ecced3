/*
 * Handles the children of lnStyleLst: each ln element in namespace -1000 goes to a LineHandler
 * whose target is a LineStyleSink, and the sink passes every LineStyle it receives on to the
 * ThemeModel.
 */
package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.MappedHandler;
import com.lanrobex.office.drawing.shape.LineHandler;
import com.lanrobex.office.drawing.shape.ShapeTarget;

import java.util.HashMap;

public final class LineStyleTable extends MappedHandler {
	public LineStyleTable(ThemeModel model) {
		super(null);
		LineStyleSink sink = new LineStyleSink(model);
		HashMap<String, ElementHandler> map = new HashMap<>();
		map.put("ln", new LineHandler(sink));
		this.handlers.put(Integer.valueOf(-1000), map);
	}

	public static final class LineStyleSink implements ShapeTarget {
		ThemeModel model;

		public LineStyleSink(ThemeModel model) {
			this.model = model;
		}

		@Override
		public final void applyStyle(LineStyle style) {
			// Appending keeps arrival order, and that order is the index ThemeModel.getLineStyle
			// uses.
			this.model.addLineStyle(style);
		}

		@Override
		public final ThemeModel getTheme() {
			return this.model;
		}
	}
}
