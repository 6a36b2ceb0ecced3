/*
 * Copies up to eight spacing attributes onto one ParagraphSpacingElement and passes it to the
 * listener before startElement returns. There is no finish or handleChild override here.
 */
package com.lanrobex.office.wio.paragraph;

import java.math.BigInteger;

import com.lanrobex.office.document.element.ParagraphSpacingElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

/**
 * Parses the attributes of a spacing element into ParagraphSpacingElement and reports it at once, since
 * the element has no children.
 */
public final class SpacingElement extends ControlHandler {

	public interface Listener {

		public void accept(ParagraphSpacingElement props);

	}

	private ParagraphSpacingElement model;

	private Listener listener;



	public SpacingElement (Listener listener) {
		super("spacing");

		this.listener = listener;
		model = new ParagraphSpacingElement();
		model.setValue("spacing");
	}

	@Override
	public final void startElement(String namespaceURI, Attributes atts, XmlDocumentHandler document) throws UnexpectedElementException {
		super.startElement(namespaceURI, atts, document);

		// attribute names carry the prefix of the current namespace
		String p = document.findNamespaceById(-1).prefix;

		// A null from getValue means the attribute is absent, so the matching field is left unset.
		String val;

		// before goes to name, beforeAutospacing to typeface, after to altTypeface,
		// afterAutospacing to themeA, line to themeB and lineRule to hint. All of these are kept
		// as raw strings.
		val = atts.getValue(p + "before");
		if(val != null) model.name = val;

		val = atts.getValue(p + "beforeLines");
		// beforeLines="240" becomes BigInteger 240. A value that is not a decimal integer within
		// long range makes Long.parseLong throw NumberFormatException before the listener call, so
		// no model is reported.
		if(val != null) model.sizeValue = BigInteger.valueOf(Long.parseLong(val));

		val = atts.getValue(p + "beforeAutospacing");
		if(val != null) model.typeface = val;

		val = atts.getValue(p + "after");
		if(val != null) model.altTypeface = val;

		val = atts.getValue(p + "afterLines");
		// afterLines is parsed the same way, with the same exception on text that is not a long.
		if(val != null) model.offsetValue = BigInteger.valueOf(Long.parseLong(val));

		val = atts.getValue(p + "afterAutospacing");
		if(val != null) model.themeA = val;

		val = atts.getValue(p + "line");
		if(val != null) model.themeB = val;

		val = atts.getValue(p + "lineRule");
		if(val != null) model.hint = val;

		// Called last so the listener sees every attribute already set.
		listener.accept(model);
	}

}
