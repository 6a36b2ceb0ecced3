/*
 * Reads a callout element's attributes into a fresh VmlCallout and passes it to the listener as
 * soon as the start tag is seen, before any content of the element. Each recognised attribute is
 * copied as a raw string only when present, so absent ones keep whatever the VmlCallout
 * constructor left.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

import com.lanrobex.office.model.line.range.VmlCallout;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class Callout extends ControlHandler{

	protected CalloutListener listener;
	public VmlCallout callout;
	public interface CalloutListener{
		void accept(VmlCallout callout);
	}
	public Callout(CalloutListener listener) {
		super(-6, "callout");
		if (listener != null)
			this.listener = listener;
		callout = new VmlCallout();
		callout.setElementName("callout");
	}
	@Override
	public final void startElement(String uri, Attributes atts, XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.startElement(uri, atts, handler);
		String value;
		value=atts.getValue("accentbar");
		if(value!=null)
			callout.accentBar=value;
		value=atts.getValue("angle");
		if(value!=null)
			callout.angle=value;
		value=atts.getValue("distance");
		if(value!=null)
			callout.distance=value;
		value=atts.getValue("drop");
		if(value!=null)
			callout.drop=value;
		value=atts.getValue("dropauto");
		if(value!=null)
			callout.dropAuto=value;
		value=atts.getValue("gap");
		if(value!=null)
			callout.gap=value;
		value=atts.getValue("length");
		if(value!=null)
			callout.length=value;
		value=atts.getValue("lengthspecified");
		if(value!=null)
			callout.lengthSpecified=value;
		value=atts.getValue("minusx");
		if(value!=null)
			callout.minusX=value;
		value=atts.getValue("minusy");
		if(value!=null)
			callout.minusY=value;
		value=atts.getValue("on");
		if(value!=null)
			callout.on=value;
		value=atts.getValue("textborder");
		if(value!=null)
			callout.textBorder=value;
		value=atts.getValue("type");
		if(value!=null)
			callout.type=value;
		// ext is looked up under a qualified name: the prefix the handler reports for namespace id
		// -5 joined directly to ext, while every other attribute here is looked up unprefixed.
		String prefix=handler.findNamespaceById(-5).prefix;
		value=atts.getValue(prefix+"ext");
		if(value!=null)
			callout.ext=value;
		// Requires a non-null listener; the constructor keeps the field null when given null, and
		// this call then throws NullPointerException.
		listener.accept(callout);
		
	}

}
