/*
 * Turns a permStart element into an Endnote node named "permStart" and hands that node to a
 * PermStartListener. Each attribute that is present under the namespace prefix is copied into the
 * matching field. An attribute that is missing leaves its field as the constructor left it. The
 * node is delivered from startElement, not at the element's end, so the listener gets it as soon
 * as the attributes have been read.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class PermStartHandler extends ControlHandler {
	/**
	 * Created once per handler and delivered by reference, so anything later done to this object
	 * is visible to the listener.
	 */
	private Endnote permStart;
	private PermStartListener listener;

	public PermStartHandler(PermStartListener listener) {
		super("permStart");
		this.listener = listener;

		this.permStart = new Endnote();
		permStart.setName("permStart");
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attrs, XmlDocumentHandler xmlHandler)
			throws UnexpectedElementException {
		super.startElement(namespaceURI, attrs, xmlHandler);

		// attribute names are qualified with this namespace prefix
		String namespace = xmlHandler.findNamespaceById(-1).prefix;
		String value;

		// The prefix is joined straight onto the local name, so the lookup only matches if the
		// prefix already ends with whatever separator the qualified attribute names use.
		value = attrs.getValue(namespace + "id");
		if (value != null) {
			permStart.id = value;
		}

		value = attrs.getValue(namespace + "displacedByCustomXml");
		if (value != null) {
			permStart.displacedByCustomXml = value;
		}

		value = attrs.getValue(namespace + "edGrp");
		if (value != null) {
			permStart.edGrp = value;
		}

		value = attrs.getValue(namespace + "ed");
		if (value != null) {
			permStart.ed = value;
		}

		value = attrs.getValue(namespace + "colFirst");
		if (value != null) {
			permStart.colFirst = value;
		}

		value = attrs.getValue(namespace + "colLast");
		if (value != null) {
			permStart.colLast = value;
		}

		// This is the only point of delivery, since the class overrides no finish method; each
		// startElement call passes the same Endnote instance again.
		listener.accept(permStart);
	}

	public interface PermStartListener {
		void accept(Endnote permStart);
	}

}
