/*
 * Reads the val attribute of an element as a highlight color name and reports the matching
 * HighlightColor to a callback, using NONE for any name not in the table. The name table is static
 * and shared by all instances. It is built lazily, can be dropped with clearColorCache, and is
 * rebuilt by the next constructor or startElement call. The callback is held through a
 * WeakReference.
 */
package com.lanrobex.office.wio.style.color;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.docmodel.base.HighlightColor;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * w:val attribute ST_HighlightColor handler that invokes a callback for any
 * color.
 * 
 */
public class ColorAttributeHandler extends ControlHandler {

	protected WeakReference<ColorCallback> owner;

	public ColorAttributeHandler(String localName, ColorCallback owner) {
		super(localName);

		assert (owner != null);

		this.owner = new WeakReference<ColorCallback>(owner);

		buildColorMap();
	}

	/**
	 * Builds the table only when colorMap is null, so repeated calls do no work.
	 */
	private static void buildColorMap() {
		// the map is rebuilt here after clearColorCache()
		if (colorMap == null) {
			colorMap = new HashMap<String, HighlightColor>();

			colorMap.put("black", HighlightColor.BLACK);
			colorMap.put("blue", HighlightColor.BLUE);
			colorMap.put("cyan", HighlightColor.CYAN);
			colorMap.put("darkBlue", HighlightColor.DARK_BLUE);
			colorMap.put("darkCyan", HighlightColor.DARK_CYAN);
			colorMap.put("darkGray", HighlightColor.DARK_GRAY);

			colorMap.put("darkGreen", HighlightColor.DARK_GREEN);
			colorMap.put("darkMagenta", HighlightColor.DARK_MAGENTA);

			colorMap.put("darkRed", HighlightColor.DARK_RED);
			colorMap.put("darkYellow", HighlightColor.DARK_YELLOW);

			colorMap.put("green", HighlightColor.GREEN);

			colorMap.put("lightGray", HighlightColor.LIGHT_GRAY);

			colorMap.put("magenta", HighlightColor.MAGENTA);
			colorMap.put("red", HighlightColor.RED);
			colorMap.put("white", HighlightColor.WHITE);
			colorMap.put("yellow", HighlightColor.YELLOW);
		}
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler handlerFactory) throws UnexpectedElementException {
		super.startElement(uri, attributes, handlerFactory);

		if (owner == null)
			return;

		final String sv = getAttribute(attributes, "val",
				handlerFactory);
		// A missing val attribute means no callback at all, unlike an unknown name, which reports
		// NONE.
		if (sv != null) {
			// Called again because clearColorCache may have dropped the table since construction.
			buildColorMap();
			// The lookup is case-sensitive: "darkBlue" gives DARK_BLUE, while "DarkBlue" or "none"
			// give NONE.
			final HighlightColor colorValue = colorMap.get(sv);
			if (colorValue != null)
				owner.get().onColor(colorValue);
			else{
				
				owner.get().onColor(HighlightColor.NONE);
			}
		}
	}

	private static HashMap<String, HighlightColor> colorMap;

	public static final void clearColorCache() {
		colorMap = null;
	}

	/**
	 * Callback interface called from ColorAttributeHandler when a
	 * ST_HighlightColor value is read.
	 * 
	 */
	public static interface ColorCallback {
		public void onColor(HighlightColor color);
	}
}
