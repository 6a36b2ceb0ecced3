package com.lanrobex.office.wio.values;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.values.IntAttribute;

/**
 * Wraps the value in a new IntAttribute for the callback. The value is null when the element
 * carried no attribute.
 */
public final class StringValueHandler extends AttributeValueHandler {

	public StringValueCallback callback;

	public StringValueHandler(String namespace, StringValueCallback cb) {
		super(namespace);
		callback = cb;
	}

	@Override
	public final void handleValue(String value) throws UnexpectedElementException {
		IntAttribute stringContainer = null;
		// Without a callback, nothing is allocated or reported.
		if (callback != null) {
			stringContainer = new IntAttribute();
			stringContainer.parse(value);
			callback.accept(stringContainer);
		}
	}

	public interface StringValueCallback {
		public void accept(IntAttribute t) throws UnexpectedElementException;
	}

}
