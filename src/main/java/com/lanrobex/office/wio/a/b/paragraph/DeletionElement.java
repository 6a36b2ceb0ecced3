/*
 * Notifies a listener when a del element opens, calling onDeletionEnd without reading any
 * attributes; the listener is held weakly.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class DeletionElement extends ControlHandler
{
	protected WeakReference<DeletionListener> listenerRef;

	public DeletionElement(DeletionListener listener)
	{
		super("del");
		if (listener != null)
		{
			this.listenerRef = new WeakReference<DeletionListener>(listener);
		}
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attributes, XmlDocumentHandler xmlHandler)
		throws UnexpectedElementException
	{
		super.startElement(namespaceURI, attributes, xmlHandler);
		// The call fires at the element's start, so the listener hears of it before any of its
		// children are read.
		this.listenerRef.get().onDeletionEnd();
	}

	public interface DeletionListener
	{
		void onDeletionEnd();
	}
}
