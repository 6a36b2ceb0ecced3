/*
 * Handles a content control by accepting only its sdtContent child, whose contents are parsed by
 * an SdtContentParser built on the same document context.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.wio.convert.DocumentContext;

public final class SdtElement extends RuleSetElement
{
	public SdtElement(DocumentContext document)
	{
		super("sdt");
		this.rules = new ElementRule[1];
		this.rules[0] = new DefaultElementHandler("sdtContent", new SdtContentParser(document));
	}
}
