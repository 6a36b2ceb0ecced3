/*
 * Reads a rel element into a new MetaData, mapping the qualified ext to name, idcntr to format,
 * iddest to unit and idsrc to idSrc, and passes it to the listener at the start tag; RelationTable
 * is one such listener and collects each rel it receives.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

import com.lanrobex.office.model.line.range.MetaData;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class Rel extends ControlHandler {

	protected RelListener listener;
	public MetaData rel;
	public interface RelListener{
		void accept(MetaData rel);
	}
	public Rel(RelListener listener) {
		super(-6, "rel");
		if (listener != null)
			this.listener = listener;
		rel=new MetaData();
		rel.setElementName("rel");
	}
	@Override
	public final void startElement(String uri, Attributes atts, XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.startElement(uri, atts, handler);
		String value;
		// Prefix for namespace id -5, applied only to ext.
		String prefix=handler.findNamespaceById(-5).prefix;
		value=atts.getValue(prefix+"ext");
		if(value!=null)
			rel.name=value;
		value=atts.getValue("idcntr");
		if(value!=null)
			rel.format=value;
		value=atts.getValue("iddest");
		if(value!=null)
			rel.unit=value;
		value=atts.getValue("idsrc");
		if(value!=null)
			rel.idSrc=value;
		listener.accept(rel);
		
	}

}
