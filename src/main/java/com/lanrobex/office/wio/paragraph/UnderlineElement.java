/*
 * Parses an underline element. It copies val, color, themeColor, themeTint and themeShade into the
 * matching fields of a TextFlowProperty and passes that object to the callback when the start tag
 * is read.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.TextFlowProperty;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.ControlHandler;
import org.xml.sax.Attributes;
import com.lanrobex.office.ooxml.UnexpectedElementException;

final public class UnderlineElement extends ControlHandler {

	public interface UnderlineHandler {
		void accept(TextFlowProperty e);
	}

	private UnderlineHandler callback;
	private TextFlowProperty properties;

	public UnderlineElement(UnderlineHandler callback) {
		super("underline");
		this.callback = callback;
		this.properties = new TextFlowProperty();
		this.properties.setValue("underline");
	}

	@Override
	public void startElement(String uri, Attributes atts, XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		super.startElement(uri, atts, xmlDoc);
		// Each attribute is optional and is copied as raw text with no range or format check, so a
		// color or shade reaches the model exactly as written. A missing attribute leaves its
		// field untouched, and the callback still fires.
		String ns = xmlDoc.findNamespaceById(-1).prefix;
		String val_ = atts.getValue(ns + "val");
		if (val_ != null) {
			this.properties.val = val_;
		}
		String color_ = atts.getValue(ns + "color");
		if (color_ != null) {
			this.properties.color = color_;
		}
		String themeColor_ = atts.getValue(ns + "themeColor");
		if (themeColor_ != null) {
			this.properties.themeColor = themeColor_;
		}
		String themeTint_ = atts.getValue(ns + "themeTint");
		if (themeTint_ != null) {
			this.properties.themeTint = themeTint_;
		}
		String themeShade_ = atts.getValue(ns + "themeShade");
		if (themeShade_ != null) {
			this.properties.themeShade = themeShade_;
		}
		callback.accept(properties);
	}

}
