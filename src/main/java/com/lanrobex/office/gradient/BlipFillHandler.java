/*
 * Records an element as a ColorStyle of kind 3 and hands it to a GradientHandler when the element
 * finishes, leaving the rest of the parsing to BlipFillElement.
 */
package com.lanrobex.office.gradient;

import com.lanrobex.office.drawing.shape.BlipFillElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.NameHolder;
import com.lanrobex.office.drawingml.theme.ColorStyle;

import org.xml.sax.Attributes;

public final class BlipFillHandler extends BlipFillElement {
	/**
	 * Every instance passes this single static NameHolder to its superclass.
	 */
	static  NameHolder shared = new NameHolder();
	ColorStyle	builder;
	private GradientHandler owner;

	public BlipFillHandler(GradientHandler attrs) {
		super(shared);
		this.owner = attrs;
	}

	@Override
	protected void finish(XmlDocumentHandler doc) throws UnexpectedElementException {
		// The owner gets the style before the superclass finishes the element.
		owner.acceptGradient(builder);
		super.finish(doc);
	}

	@Override
	public void startElement(String uri, Attributes xmlAtts,
			XmlDocumentHandler doc) throws UnexpectedElementException {
		// A new ColorStyle of kind 3 is created on each start and passed to owner at finish.
		builder = new ColorStyle();
		builder.kind = 3;
		super.startElement(uri, xmlAtts, doc);
	}

}
