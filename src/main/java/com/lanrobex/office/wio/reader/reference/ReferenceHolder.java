/*
 * Wraps a single ReferenceElement for the given tag in a RepeatedChildElement, so every repeated
 * child is parsed by that same instance.
 */
package com.lanrobex.office.wio.reader.reference;

import com.lanrobex.office.ooxml.RepeatedChildElement;
import com.lanrobex.office.wio.convert.DocumentContext;

public final class ReferenceHolder extends RepeatedChildElement {
	public ReferenceHolder(String nsid, String tagstring, DocumentContext doc) {
		super(nsid, new ReferenceElement(tagstring, doc));
	}
}
