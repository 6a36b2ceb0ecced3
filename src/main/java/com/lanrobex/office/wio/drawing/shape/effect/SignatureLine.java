/*
 * Copies the attributes of a signatureline element onto a new VmlSignatureLine as raw strings and
 * passes it to the listener when the start tag is read. Attributes that are absent keep the
 * constructor's values, and nothing is parsed or checked, so the listener receives the attribute
 * text as SAX reports it.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

import com.lanrobex.office.model.line.range.VmlSignatureLine;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class SignatureLine extends ControlHandler {

	protected SignatureLineListener listener;
	public VmlSignatureLine signatureLine;

	public interface SignatureLineListener {
		void accept(VmlSignatureLine stroke);

	}

	public SignatureLine(SignatureLineListener listener) {
		super(-6, "signatureline");
		if (listener != null)
			this.listener = listener;
		signatureLine = new VmlSignatureLine();
		signatureLine.setElementName("signatureline");
	}

	@Override
	public final void startElement(String uri, Attributes atts,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, atts, handler);
		String value;
		// Only ext is qualified, by the prefix reported for namespace id -5; every other name
		// below is looked up without a prefix.
		String prefix = handler.findNamespaceById(-5).prefix;
		value = atts.getValue(prefix + "ext");
		if (value != null)
			signatureLine.ext = value;
		value = atts.getValue("addlxml");
		if (value != null)
			signatureLine.addlXml = value;
		value = atts.getValue("allowcomments");
		if (value != null)
			signatureLine.allowComments = value;
		value = atts.getValue("id");
		if (value != null)
			signatureLine.id = value;
		value = atts.getValue("issignatureline");
		if (value != null)
			signatureLine.isSignatureLine = value;
		value = atts.getValue("provid");
		if (value != null)
			signatureLine.provId = value;
		value = atts.getValue("showsigndate");
		if (value != null)
			signatureLine.showSignDate = value;
		value = atts.getValue("signinginstructions");
		if (value != null)
			signatureLine.signingInstructions = value;
		value = atts.getValue("signinginstructionsset");
		if (value != null)
			signatureLine.signingInstructionsSet = value;
		value = atts.getValue("sigprovurl");
		if (value != null)
			signatureLine.sigProvUrl = value;
		// suggestedsigner, suggestedsigner2 and suggestedsigneremail are three distinct attributes
		// with separate fields; none fills in for another when missing.
		value = atts.getValue("suggestedsigner");
		if (value != null)
			signatureLine.suggestedSigner = value;
		value = atts.getValue("suggestedsigner2");
		if (value != null)
			signatureLine.suggestedSigner2 = value;
		value = atts.getValue("suggestedsigneremail");
		if (value != null)
			signatureLine.suggestedSignerEmail = value;
		// The constructor keeps the listener null when passed null, so a non-null listener is
		// required for this call.
		listener.accept(signatureLine);

	}

}
