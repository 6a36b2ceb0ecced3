/*
 * Sends each fill element of a style list to the handler for its kind: noFill, solidFill,
 * gradFill, blipFill, pattFill or grpFill. All six handlers are given the same GradientHandler.
 */
package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.MappedHandler;
import com.lanrobex.office.gradient.GroupFillHandler;
import com.lanrobex.office.gradient.GradientFillHandler;
import com.lanrobex.office.gradient.GradientHandler;
import com.lanrobex.office.gradient.BlipFillHandler;
import com.lanrobex.office.gradient.SolidFillHandler;
import com.lanrobex.office.gradient.NoFillHandler;
import com.lanrobex.office.gradient.PatternFillHandler;

import java.util.HashMap;

public final class FillStyleTable extends MappedHandler {
	public FillStyleTable(GradientHandler handler) {
		super(null);
		HashMap<String, ElementHandler> map = new HashMap<>();
		map.put("noFill", new NoFillHandler(handler));
		map.put("solidFill", new SolidFillHandler(handler));
		map.put("gradFill", new GradientFillHandler(handler));
		map.put("blipFill", new BlipFillHandler(handler));
		map.put("pattFill", new PatternFillHandler(handler));
		map.put("grpFill", new GroupFillHandler(handler));
		// The map is keyed under namespace id -1000, which ThemePart maps to the DrawingML main
		// namespace URI, so these names are matched in that namespace.
		this.handlers.put(Integer.valueOf(-1000), map);
	}
}
