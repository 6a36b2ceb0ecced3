package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlShadow;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Reads the attributes of a VML shadow element into a VmlShadow and passes that VmlShadow to the listener
 * straight away.
 */
public final class ShadowShape extends ControlHandler {

	public interface ShadowListener {
		void accept(VmlShadow shadow);
	}

	public VmlShadow shadow;

	protected ShadowListener listener;

	public ShadowShape(ShadowListener paramShadowListener) {
		super(-5, "shadow");
		if (paramShadowListener != null) {
			this.listener = paramShadowListener;
		}
		this.shadow = new VmlShadow();
		this.shadow.setValue("shadow");
	}

	@Override
	public final void startElement(String paramString, Attributes paramAttributes, XmlDocumentHandler paramXmlDocumentHandler) throws UnexpectedElementException {
		super.startElement(paramString, paramAttributes, paramXmlDocumentHandler);

		// Only attributes that are present are copied, and every value is kept as a raw string
		// without parsing.
		String str1 = paramAttributes.getValue("color");
		if (str1 != null)
			this.shadow.color = (str1);
		str1 = paramAttributes.getValue("color2");
		if (str1 != null)
			this.shadow.color2 = (str1);

		str1 = paramAttributes.getValue("id");
		if (str1 != null)
			this.shadow.id = (str1);

		str1 = paramAttributes.getValue("matrix");
		if (str1 != null)
			this.shadow.matrix = (str1);

		str1 = paramAttributes.getValue("obscured");
		if (str1 != null)
			this.shadow.obscured = (str1);

		str1 = paramAttributes.getValue("offset");
		if (str1 != null)
			this.shadow.offset = (str1);

		str1 = paramAttributes.getValue("offset2");
		if (str1 != null)
			this.shadow.offset2 = (str1);

		str1 = paramAttributes.getValue("on");
		if (str1 != null)
			this.shadow.on = (str1);

		str1 = paramAttributes.getValue("opacity");
		if (str1 != null)
			this.shadow.opacity = (str1);

		str1 = paramAttributes.getValue("origin");
		if (str1 != null)
			this.shadow.origin = (str1);

		str1 = paramAttributes.getValue("type");
		if (str1 != null)
			this.shadow.type = (str1);

		// Delivery happens while the attributes are being read, not at the end of the element. When
		// no listener was given, the VmlShadow is only kept in the shadow field.
		if (this.listener != null)
			this.listener.accept(this.shadow);
	}
}
