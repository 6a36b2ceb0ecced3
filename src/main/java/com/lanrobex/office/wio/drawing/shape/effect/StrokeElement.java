/*
 * Reads the attributes of a stroke element into one Border and hands it to a listener at each
 * element start. The constructor takes a local name, so subclasses such as TopStrokeElement reuse
 * this attribute mapping for differently named elements and set their own listener and position.
 * startElement copies each plain attribute that is present into its Border field and parses
 * miterlimit to a BigDecimal. It then reads ext under the namespace -5 prefix and calls onStroke
 * last. Attributes that are absent leave their fields unchanged, and the Border is created once,
 * so earlier values carry over to later elements.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

import com.lanrobex.office.model.line.range.Border;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.math.BigDecimal;

import org.xml.sax.Attributes;

public class StrokeElement extends ControlHandler {
	public interface StrokeListener {
		public void onStroke(Border border);
	}

	/**
	 * Only subclasses such as TopStrokeElement assign this; startElement calls onStroke on it.
	 */
	protected StrokeListener		listener;

	/**
	 * Created once per handler and reused for every element it parses, so the listener receives
	 * the same object each time.
	 */
	public Border				stroke;

	/**
	 * localName goes to the base handler and also becomes the Border's name.
	 */
	public StrokeElement(int spaceID, String localName) {
		super(-6, localName);

		stroke = new Border();
		stroke.setName(localName);
	}

	@Override
	public final void startElement(String uri, Attributes attributes, XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);

		String value_althref = attributes.getValue("althref");
		if (value_althref != null) {
			stroke.altHref = value_althref;
		}
		String value_color = attributes.getValue("color");
		if (value_color != null) {
			stroke.color = value_color;
		}
		String value_color2 = attributes.getValue("color2");
		if (value_color2 != null) {
			stroke.color2 = value_color2;
		}
		String value_dashstyle = attributes.getValue("dashstyle");
		if (value_dashstyle != null) {
			stroke.dashStyle = value_dashstyle;
		}
		String value_endarrow = attributes.getValue("endarrow");
		if (value_endarrow != null) {
			stroke.endArrow = value_endarrow;
		}
		String value_endarrowlength = attributes.getValue("endarrowlength");
		if (value_endarrowlength != null) {
			stroke.endArrowLength = value_endarrowlength;
		}
		String value_endarrowwidth = attributes.getValue("endarrowwidth");
		if (value_endarrowwidth != null) {
			stroke.endArrowWidth = value_endarrowwidth;
		}
		String value_endcap = attributes.getValue("endcap");
		if (value_endcap != null) {
			stroke.endCap = value_endcap;
		}
		String value_filltype = attributes.getValue("filltype");
		if (value_filltype != null) {
			stroke.fillType = value_filltype;
		}
		String value_forcedash = attributes.getValue("forcedash");
		if (value_forcedash != null) {
			stroke.forceDash = value_forcedash;
		}
		String value_href = attributes.getValue("href");
		if (value_href != null) {
			stroke.href = value_href;
		}
		String value_imagealignshape = attributes.getValue("imagealignshape");
		if (value_imagealignshape != null) {
			stroke.imageAlignShape = value_imagealignshape;
		}
		String value_imageaspect = attributes.getValue("imageaspect");
		if (value_imageaspect != null) {
			stroke.imageAspect = value_imageaspect;
		}
		String value_imagesize = attributes.getValue("imagesize");
		if (value_imagesize != null) {
			stroke.imageSize = value_imagesize;
		}
		String value_insetpen = attributes.getValue("insetpen");
		if (value_insetpen != null) {
			stroke.insetPen = value_insetpen;
		}
		String value_joinstyle = attributes.getValue("joinstyle");
		if (value_joinstyle != null) {
			stroke.joinStyle = value_joinstyle;
		}
		String value_linestyle = attributes.getValue("linestyle");
		if (value_linestyle != null) {
			stroke.lineStyle = value_linestyle;
		}
		String value_miterlimit = attributes.getValue("miterlimit");
		if (value_miterlimit != null) {
			// Parsed through Double.parseDouble, so a non-numeric value throws
			// NumberFormatException out of startElement; "8" becomes the BigDecimal 8.0, because
			// BigDecimal.valueOf uses the double's string form.
			stroke.miterLimit = BigDecimal.valueOf(Double.parseDouble(value_miterlimit));
		}
		String value_on = attributes.getValue("on");
		if (value_on != null) {
			stroke.on = value_on;
		}
		String value_opacity = attributes.getValue("opacity");
		if (value_opacity != null) {
			stroke.opacity = value_opacity;
		}
		String value_src = attributes.getValue("src");
		if (value_src != null) {
			stroke.src = value_src;
		}
		String value_startarrow = attributes.getValue("startarrow");
		if (value_startarrow != null) {
			stroke.startArrow = value_startarrow;
		}
		String value_startarrowlength = attributes.getValue("startarrowlength");
		if (value_startarrowlength != null) {
			stroke.startArrowLength = value_startarrowlength;
		}
		String value_startarrowwidth = attributes.getValue("startarrowwidth");
		if (value_startarrowwidth != null) {
			stroke.startArrowWidth = value_startarrowwidth;
		}
		String value_title = attributes.getValue("title");
		if (value_title != null) {
			stroke.title = value_title;
		}
		String value_weight = attributes.getValue("weight");
		if (value_weight != null) {
			stroke.weight = value_weight;
		}

		// The prefix lookup comes after the plain attributes, so ext is the last field written
		// before the listener gets the Border.
		String prefix = handler.findNamespaceById(-5).prefix;

		String value_ext = attributes.getValue(prefix + "ext");
		if (value_ext != null) {
			stroke.extension = value_ext;
		}

		listener.onStroke(stroke);
	}
}
