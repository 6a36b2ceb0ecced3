/*
 * Reads a fill element's qualified ext attribute into NamedValue.name and its type attribute into
 * type, then passes the node to the listener at the start tag.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

import com.lanrobex.office.model.line.range.NamedValue;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class Fill extends ControlHandler {
	protected FillListener listener;
	public NamedValue fill;
	public interface FillListener{
		void accept(NamedValue fill);
	}
	public Fill(FillListener listener) {
		super(-6, "fill");
		if (listener != null)
			this.listener = listener;
		fill=new NamedValue();
		fill.setElementName("fill");
	}
	@Override
	public final void startElement(String uri, Attributes atts, XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.startElement(uri, atts, handler);
		String value;
		// ext needs the prefix reported for namespace id -5; type is read unprefixed.
		String prefix=handler.findNamespaceById(-5).prefix;
		value=atts.getValue(prefix+"ext");
		if(value!=null)
			fill.name=value;
		value=atts.getValue("type");
		if(value!=null)
			fill.type=value;
		// The listener must be non-null; a null one given to the constructor leaves the field
		// null.
		listener.accept(fill);
		
	}

}
