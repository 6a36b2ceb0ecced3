package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.convert.docx.common.elements.NamedChildRule;

/**
 * Only sdtContent is handled inside sdt, and its parser gets the document directly.
 */
public final class SdtElement extends RuleSetElement
{
	public SdtElement(DocumentContext document)
	{
		super("sdt");
		this.rules = new ElementRule[1];
		this.rules[0] = new NamedChildRule("sdtContent", new SdtContentParser(document));
	}
}
