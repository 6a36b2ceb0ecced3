/*
 * Parses gs elements for a StopContainer: startElement stores the pos attribute in the
 * StopAdapter, and each color later set on that adapter, its ColorResolver, becomes a putStop call
 * with that position.
 */
package com.lanrobex.office.gradient;

import com.lanrobex.office.graphics.Color2;
import com.lanrobex.office.drawing.shape.ColorElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.ThemeProvider;
import com.lanrobex.office.drawingml.theme.ThemeModel;

import org.xml.sax.Attributes;

public final class GradientStopHandler extends ColorElement {

	public GradientStopHandler(StopContainer cur) {
		super(new StopAdapter(cur));
	}

	public interface StopContainer extends ThemeProvider {
		void putStop(int position, Color2 color);

		Color2 findColor(String color);
	}

	public static final class StopAdapter implements ColorElement.ColorResolver {
		StopContainer owner;
		/**
		 * Not reset between elements, so a gs without pos reuses the previous stop's position, or
		 * 0 before any.
		 */
		int position;

		public StopAdapter(StopContainer owner) {
			this.owner = owner;
		}

		@Override
		public void setColor(String name, Color2 color) {
			// The color name is ignored; only the position and color reach the container.
			owner.putStop(position, color);
		}

		@Override
		public Color2 getColor(String name) {
			return owner.findColor(name);
		}

		@Override
		public ThemeModel getTheme() {
			return owner.getTheme();
		}

	}

	@Override
	public boolean isLeaf() {
		return false;
	}
	
	@Override
	public String getTagName() {
		return "gs";
	}

	@Override
	public void startElement(String uri, Attributes xmlAtts,
			XmlDocumentHandler doc) throws UnexpectedElementException {
		String pos = getAttribute(xmlAtts, "pos", doc);
		// Integer.parseInt throws NumberFormatException on a non-integer pos.
		if (pos != null) {
			((StopAdapter) resolver).position = Integer.parseInt(pos);
		}
		super.startElement(uri, xmlAtts, doc);
	}

}
