/*
 * Builds a kind 7 ColorStyle from a gradFill element and hands it to its GradientHandler when the
 * element finishes. gs stops inside gsLst arrive through putStop, lin sets the angle, and path
 * switches the kind and fills the bounds through Bounds; colors and theme come from the owner.
 */
package com.lanrobex.office.gradient;

import com.lanrobex.office.graphics.Color2;
import com.lanrobex.office.drawing.shape.DrawingMLRule;
import com.lanrobex.office.drawing.shape.InsetsHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RepeatedChildElement;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.SingleChildElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.drawingml.theme.ColorStyle;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.util.BooleanParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class GradientFillHandler extends RuleSetElement implements
		GradientStopHandler.StopContainer {
	private GradientHandler owner;
	ColorStyle result;

	public GradientFillHandler(GradientHandler owner) {
		super(-1000, "gradFill");
		this.owner = owner;
		// A single GradientStopHandler serves every gs, with this object as its StopContainer.
		ElementRule[] rules = {new DrawingMLRule("gsLst", new RepeatedChildElement("gs", new GradientStopHandler(this)))};
		this.rules = rules;
	}

	@Override
	protected void finish(XmlDocumentHandler doc) throws UnexpectedElementException {
		owner.acceptGradient(result);
		super.finish(doc);
	}

	@Override
	public void startElement(String uri, Attributes xmlAtts,
			XmlDocumentHandler doc) throws UnexpectedElementException {
		// A fresh style per element; it must exist before any child writes stops, angle or bounds
		// into it.
		result=new ColorStyle();
		result.kind = 7;
		String rwShape = getAttribute(xmlAtts, "rotWithShape", doc);
		// Without the attribute, rotWithShape keeps the ColorStyle default.
		if (rwShape != null) {
			result.rotWithShape = BooleanParser.parse(rwShape);
		}
		super.startElement(uri, xmlAtts, doc);
	}

	@Override
	public void putStop(int position, Color2 color) {
		// Positions and colors are parallel lists, appended in document order.
		result.positions.add(position);
		result.colors.add(color);
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public Color2 findColor(String name) {
		return owner.getTheme().getColor(name);
	}

	@Override
	public ThemeModel getTheme() {
		return owner.getTheme();
	}

	protected final class Bounds implements InsetsHandler.RectListener {
		@Override
		public void onRect(int left, int top, int right, int bottom) {
			// Writes into whatever style result holds when onRect is called.
			result.left = left;
			result.top = top;
			result.right = right;
			result.bottom = bottom;
		}
	}

	@Override
	public void handleChild(XmlDocumentHandler doc, String uri, Attributes xmlAtts) throws SAXException {
		String name = getLocalName(uri, doc);
		if (name.compareTo("lin") == 0) {
			String angle = getAttribute(xmlAtts, "ang", doc);
			if (angle != null) {
				// Example: ang 5400000 gives 5400000*2048/1875 = 5898240, stored as -5898240; the
				// long shift keeps the product from overflowing int.
				int p = Integer.parseInt(angle);
				// 1/60000 * 2^16 = 2^16/60000 = 2^11/1875
				int deg = -(int) (((long) p << 11) / 1875);
				result.angle = deg;
			}
			doc.enterSkipMode();
		}
		else if (name.compareTo("path") == 0) {
			String path = getAttribute(xmlAtts, "path", doc);
			// A missing path attribute counts like rect or circle and gives kind 4; any other
			// value gives kind 6.
			if (path == null || path.equals("rect") || path.equals("circle")) {
				result.kind = 4;
			} else {
				result.kind = 6;
			}
			startChild(new SingleChildElement(-1000,"fillToRect",
					new InsetsHandler(-1000, "fillToRect", new Bounds())), doc, uri, xmlAtts);
		}
		// Runs for every child, lin and path included.
		super.handleChild(doc, uri, xmlAtts);
	}
}
