package com.lanrobex.office.wio.values;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.types.StringValue;

/**
 * Wraps the value in a new StringValue for the callback. The value is null when the element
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
		StringValue stringContainer = null;
		// Without a callback, nothing is allocated or reported.
		if (callback != null) {
			stringContainer = new StringValue();
			stringContainer.setValue(value);
			callback.accept(stringContainer);
		}
	}

	public interface StringValueCallback {
		public void accept(StringValue t) throws UnexpectedElementException;
	}

}
