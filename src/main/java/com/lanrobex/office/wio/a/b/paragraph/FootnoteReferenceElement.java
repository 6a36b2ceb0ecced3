/*
 * Routes a footnoteReference mark id to setFlagAlt on the owner held by the base class, the
 * counterpart of setFlag in the endnote handler.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.UnexpectedElementException;

public final class FootnoteReferenceElement extends RangeMarkElement
{
	public FootnoteReferenceElement(ContentSink document)
	{
		super("footnoteReference", document);
	}

	@Override
	public final void setMarkId(String id, boolean append)
		throws UnexpectedElementException
	{
		this.owner.get().setFlagAlt(id, append);
	}
}
