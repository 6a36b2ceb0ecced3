/*
 * Handles an inserted-content element by signalling the parent listener as soon as the element
 * starts.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.ControlHandler;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * <b>ins (Inserted Run Content)</b>
 * 
 */
public final class Ins extends ControlHandler {
	
	/**
	 * Interface to communicate with parent element
	 *
	 */
	public interface InsListener {
		void onInsert();
	}
	
	public Ins(InsListener listener) {
		super("ins");
		if (listener != null) {
			// Held weakly, and left null when no listener is supplied.
			this.listener = new WeakReference<InsListener>(listener);
		}
	}

	@Override
	public final void startElement(String name, Attributes att,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(name, att, handler);
		// Each ins start tag produces one onInsert call; no attributes are read.
		listener.get().onInsert();
	}
	
	protected WeakReference<InsListener> listener;
}
