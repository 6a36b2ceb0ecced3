/*
 * Reads the type attribute of a proofErr element into the text field of a Caption named
 * "proofErr". The Caption is passed to the listener straight away in startElement.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class ProofErrHandler extends ControlHandler {
	private Caption proofErr;
	private ProofErrListener listener;

	public ProofErrHandler(ProofErrListener listener) {
		super("proofErr");
		this.listener = listener;

		this.proofErr = new Caption();
		proofErr.setName("proofErr");
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attrs, XmlDocumentHandler xmlHandler)
			throws UnexpectedElementException {
		super.startElement(namespaceURI, attrs, xmlHandler);

		// attribute names are qualified with this namespace prefix
		String prefix = xmlHandler.findNamespaceById(-1).prefix;
		// Only "type" is read here; a missing attribute leaves text as the constructor set it, and
		// the listener is still called.
		String value = attrs.getValue(prefix + "type");
		if (value != null) {
			proofErr.text = value;
		}

		// Called on every startElement, even when no attribute matched.
		listener.accept(proofErr);
	}

	public interface ProofErrListener {
		void accept(Caption proofErr);
	}

}
