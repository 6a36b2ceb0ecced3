/*
 * Reads a VML textpath element's attributes into one VmlTextPath and passes it to its listener
 * straight away from startElement; nothing is done at the element's end.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlTextPath;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;

import org.xml.sax.Attributes;

public final class TextPathElement extends ControlHandler {
	public VmlTextPath textPath;
	/**
	 * Must be non-null when startElement runs, since startElement calls accept on it.
	 */
	protected TextPathListener listener;

	public TextPathElement(final TextPathListener listener) {
		super(-5, "textpath");
		if (listener != null) {
			this.listener = listener;
		}
		(this.textPath = new VmlTextPath()).setElementName("textpath");
	}

	@Override
	public final void startElement(String localName, Attributes attributes, XmlDocumentHandler ooxmlPartStack) throws UnexpectedElementException {
		super.startElement(localName, attributes, ooxmlPartStack);
		String value = attributes.getValue("fitpath");
		if (value != null) {
			this.textPath.fitPath = value;
		}
		value = attributes.getValue("fitshape");
		if (value != null) {
			this.textPath.fitShape = value;
		}
		value = attributes.getValue("id");
		if (value != null) {
			this.textPath.id = value;
		}
		value = attributes.getValue("on");
		if (value != null) {
			this.textPath.on = value;
		}
		value = attributes.getValue("string");
		if (value != null) {
			this.textPath.string = value;
		}
		value = attributes.getValue("style");
		if (value != null) {
			this.textPath.style = value;
		}
		value = attributes.getValue("trim");
		if (value != null) {
			this.textPath.trim = value;
		}
		value = attributes.getValue("xscale");
		if (value != null) {
			this.textPath.xScale = value;
		}
		// The listener gets the object as soon as the start tag is read; ShapeTypeElement appends
		// it to its shape type at that point.
		this.listener.accept(this.textPath);
	}

	public interface TextPathListener {
		void accept(VmlTextPath child);
	}

}
