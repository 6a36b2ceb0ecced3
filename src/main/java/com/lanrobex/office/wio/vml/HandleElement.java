/*
 * Parses one VML h element into a VmlHandle and delivers it to the listener from startElement, so
 * the listener has the handle as soon as the start tag is read.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlHandle;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class HandleElement extends ControlHandler {
	/**
	 * Must be non-null by the time startElement runs, since the handle is passed to it there.
	 */
	protected HandleListener listener;
	public VmlHandle handle;

	public HandleElement(HandleListener cl) {
		super(-5, "h");
		if (cl != null) {
			listener = cl;
		}
		// A fresh VmlHandle is made for each handler instance, so each h child produces its own
		// object.
		handle = new VmlHandle();
		handle.setName("h");
	}

	@Override
	public final void startElement(String uri, Attributes attr,
			XmlDocumentHandler xmlDocumentHandler)
					throws UnexpectedElementException {
		super.startElement(uri, attr, xmlDocumentHandler);
		// Every attribute is kept as raw text without validation or parsing. Any attribute that is
		// absent keeps the VmlHandle's default value.
		String value = attr.getValue("invx");
		if (value != null) {
			handle.invX = value;
		}
		value = attr.getValue("invy");
		if (value != null) {
			handle.invY = value;
		}
		value = attr.getValue("map");
		if (value != null) {
			handle.map = value;
		}
		value = attr.getValue("polar");
		if (value != null) {
			handle.polar = value;
		}
		value = attr.getValue("position");
		if (value != null) {
			handle.position = value;
		}
		value = attr.getValue("radiusrange");
		if (value != null) {
			handle.radiusRange = value;
		}
		value = attr.getValue("switch");
		if (value != null) {
			handle.switchValue = value;
		}
		value = attr.getValue("xrange");
		if (value != null) {
			handle.xRange = value;
		}
		value = attr.getValue("yrange");
		if (value != null) {
			handle.yRange = value;
		}
		// Delivered only after all attributes are copied, so the listener receives a complete
		// handle.
		listener.acceptHandle(handle);
	}

	/**
	 * Implemented by HandlesElement, which appends each handle it receives to its container.
	 */
	public interface HandleListener {
		void acceptHandle(VmlHandle shapes);
	}
}
