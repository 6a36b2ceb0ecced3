/*
 * Parses the fonts root element, reusing one FontTableHandler instance for every font child, so
 * that handler resets its state at each start.
 */
package com.lanrobex.office.wio.a.b.fonts;

import com.lanrobex.office.ooxml.RepeatedChildElement;
import com.lanrobex.office.ooxml.XmlDocumentHandler.ElementListener;
import com.lanrobex.office.wio.docmodel.DocumentModel;

public final class FontsHandler extends RepeatedChildElement
{
	public FontsHandler(DocumentModel target, ElementListener parserContext)
	{
		super("fonts", new FontTableHandler(target, parserContext));
	}
}
