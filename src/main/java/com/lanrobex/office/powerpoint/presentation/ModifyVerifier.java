/*
 * Copies the attributes of a verifier element into plain fields without interpreting them: text
 * values stay strings, and the numeric ones are parsed as long. The first seven attributes are
 * read unconditionally. The remaining five are optional and keep their Java defaults, null or 0,
 * when absent.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ModifyVerifier extends XmlElementNode {
	public String cryptProviderType;
	public String cryptAlgorithmClass;
	public String cryptAlgorithmType;
	public long cryptAlgorithmSid;
	public long spinCount;
	public String saltData;
	public String hashData;
	public String cryptProvider;
	public long algorithmIdExt;
	public String algorithmIdExtSource;
	public long cryptProviderTypeExt;
	public String cryptProviderTypeExtSource;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String cryptProviderType = attributes.getValue("cryptProviderType");
		this.cryptProviderType = new String(cryptProviderType);

		String cryptAlgorithmClass = attributes.getValue("cryptAlgorithmClass");
		this.cryptAlgorithmClass = new String(cryptAlgorithmClass);

		String cryptAlgorithmType = attributes.getValue("cryptAlgorithmType");
		this.cryptAlgorithmType = new String(cryptAlgorithmType);

		// Long.parseLong accepts only an optional sign and decimal digits; a missing or
		// non-numeric value raises NumberFormatException and ends the read partway, with the
		// earlier fields already set.
		String cryptAlgorithmSid = attributes.getValue("cryptAlgorithmSid");
		this.cryptAlgorithmSid = Long.parseLong(cryptAlgorithmSid);

		String spinCount = attributes.getValue("spinCount");
		this.spinCount = Long.parseLong(spinCount);

		String saltData = attributes.getValue("saltData");
		this.saltData = new String(saltData);

		String hashData = attributes.getValue("hashData");
		this.hashData = new String(hashData);

		// From here on every attribute is optional; an absent algIdExt or cryptProviderTypeExt
		// leaves 0, which reads the same as an explicit "0".
		String cryptProvider = attributes.getValue("cryptProvider");
		if (cryptProvider != null) {
			this.cryptProvider = new String(cryptProvider);
		}

		String algIdExt = attributes.getValue("algIdExt");
		if (algIdExt != null) {
			this.algorithmIdExt = Long.parseLong(algIdExt);
		}

		String algIdExtSource = attributes.getValue("algIdExtSource");
		if (algIdExtSource != null) {
			this.algorithmIdExtSource = new String(algIdExtSource);
		}

		String cryptProviderTypeExt = attributes.getValue("cryptProviderTypeExt");
		if (cryptProviderTypeExt != null) {
			this.cryptProviderTypeExt = Long.parseLong(cryptProviderTypeExt);
		}

		String cryptProviderTypeExtSource = attributes.getValue("cryptProviderTypeExtSource");
		if (cryptProviderTypeExtSource != null) {
			this.cryptProviderTypeExtSource = new String(cryptProviderTypeExtSource);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_ModifyVerifier' sholdn't have child element '" + localName + "'!");
	}
}
