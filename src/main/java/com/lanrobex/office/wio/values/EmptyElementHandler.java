/*
 * Reacts only to the presence of an element. The value from the base class is ignored, and the
 * callback, if set, runs once when the element starts.
 */
package com.lanrobex.office.wio.values;

import com.lanrobex.office.ooxml.UnexpectedElementException;

public final class EmptyElementHandler extends AttributeValueHandler {

	public EmptyElementCallback callback;

	public EmptyElementHandler(String namespace, EmptyElementCallback cb) {
		super(namespace);
		callback = cb;
	}

	@Override
	protected final void handleValue(String value) throws UnexpectedElementException {
		if (callback != null) {
			callback.run();
		}
	}

	public interface EmptyElementCallback {
		void run() throws UnexpectedElementException;
	}

}
