/*
 * Passes the character data of a delText element straight to the content sink, so deleted text is
 * appended just like ordinary text. The sink is held weakly and has to still be reachable when
 * characters arrive.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;

import java.lang.ref.WeakReference;

public final class DelTextElement extends ControlHandler
{
	protected WeakReference<ContentSink> textRef;

	public DelTextElement(ContentSink document)
	{
		super("delText");
		this.textRef = new WeakReference<ContentSink>(document);
	}

	@Override
	public final void onCharacters(char[] text, int offset, int length)
		throws UnexpectedElementException
	{
		this.textRef.get().appendText(text, offset, length);
	}
}
