/*
 * Copies an ink element's annotation attribute and its i attribute, the latter into
 * NamedPair.name, onto a new NamedPair and hands it to the listener when the start tag is read.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

import com.lanrobex.office.model.line.range.NamedPair;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class Ink extends ControlHandler {

	protected InkListener listener;
	public NamedPair ink;

	public interface InkListener{
		void accept(NamedPair ink);
	}
	public Ink(InkListener listener) {
		super(-6, "ink");
		if (listener != null)
			this.listener = listener;
		ink=new NamedPair();
		ink.setElementName("ink");
	}
	@Override
	public final void startElement(String uri, Attributes atts, XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.startElement(uri, atts, handler);
		// Unlike the sibling handlers, no prefixed attribute is read here, so no namespace lookup
		// is made.
		String value;
		value=atts.getValue("annotation");
		if(value!=null)
			ink.annotation=value;
		value=atts.getValue("i");
		if(value!=null)
			ink.name=value;
		listener.accept(ink);
		
	}

}
