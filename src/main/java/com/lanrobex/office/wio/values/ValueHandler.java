package com.lanrobex.office.wio.values;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.values.StringAttribute;

/**
 * Passes the attribute text unconverted inside a StringAttribute. The text is null when the element has
 * no attributes.
 */
public final class ValueHandler extends AttributeValueHandler {

	public ValueCallback callback;

	public ValueHandler(String namespace, ValueCallback cb) {
		super(namespace);
		callback = cb;
	}

	@Override
	public final void handleValue(String value) throws UnexpectedElementException {
		// A null callback silently discards the value.
		if (callback != null) {
			callback.accept(new StringAttribute(value));
		}
	}

	public interface ValueCallback {
		public void accept(StringAttribute t) throws UnexpectedElementException;
	}

}
