package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.MappedHandler;
import com.lanrobex.office.gradient.DefaultGradientHandler;
import com.lanrobex.office.gradient.GradientFillHandler;
import com.lanrobex.office.gradient.GradientHandler;
import com.lanrobex.office.gradient.GradientRootHandler;
import com.lanrobex.office.gradient.GradientStopsHandler;
import com.lanrobex.office.gradient.NegativeGradientHandler;
import com.lanrobex.office.gradient.RadialGradientHandler;

import java.util.HashMap;

/**
 * All six fill kinds feed the same GradientHandler. The -1000 key is the namespace id that
 * ThemePart maps to the DrawingML main namespace, so only elements in that namespace are matched.
 */
public final class FillStyleTable extends MappedHandler {
	public FillStyleTable(GradientHandler paramGradientHandler) {
		super(null);
		HashMap<String, ElementHandler> map = new HashMap<>();
		map.put("noFill", new NegativeGradientHandler(paramGradientHandler));
		map.put("solidFill", new GradientStopsHandler(paramGradientHandler));
		map.put("gradFill", new GradientFillHandler(paramGradientHandler));
		map.put("blipFill", new GradientRootHandler(paramGradientHandler));
		map.put("pattFill", new RadialGradientHandler(paramGradientHandler));
		map.put("grpFill", new DefaultGradientHandler(paramGradientHandler));
		this.handlers.put(Integer.valueOf(-1000), map);
	}
}
