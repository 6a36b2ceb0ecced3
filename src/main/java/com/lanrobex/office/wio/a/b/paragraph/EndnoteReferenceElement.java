/*
 * Routes an endnoteReference mark id to setFlag on the owner held by the base class, passing the
 * append flag through unchanged.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.UnexpectedElementException;

public final class EndnoteReferenceElement extends RangeMarkElement
{
	public EndnoteReferenceElement(ContentSink document)
	{
		super("endnoteReference", document);
	}

	@Override
	public final void setMarkId(String id, boolean append)
		throws UnexpectedElementException
	{
		this.owner.get().setFlag(id, append);
	}
}
