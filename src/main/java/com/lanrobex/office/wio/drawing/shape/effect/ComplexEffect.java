/*
 * Handles the complex element by copying its ext attribute, looked up with the prefix reported for
 * namespace id -5, into a new ValueNode and passing that node to the listener at the start tag.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

import com.lanrobex.office.model.line.range.ValueNode;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class ComplexEffect extends ControlHandler {

	protected ComplexEffectListener listener;
	public ValueNode complex;
	public interface ComplexEffectListener{
		void accept(ValueNode complex);
	}
	public ComplexEffect(ComplexEffectListener listener) {
		super(-6, "complex");
		if (listener != null)
			this.listener = listener;
		complex=new ValueNode();
		complex.setElementName("complex");
	}
	@Override
	public final void startElement(String uri, Attributes atts, XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.startElement(uri, atts, handler);
		String value;
		String prefix=handler.findNamespaceById(-5).prefix;
		value=atts.getValue(prefix+"ext");
		// Without an ext attribute the ValueNode is still passed on, with ext left as the
		// constructor set it.
		if(value!=null)
			complex.ext=value;
		listener.accept(complex);
		
	}
	
}
