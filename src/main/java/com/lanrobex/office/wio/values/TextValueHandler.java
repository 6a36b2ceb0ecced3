package com.lanrobex.office.wio.values;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.values.BooleanAttribute;

/**
 * Wraps the attribute value in a new BooleanAttribute for the callback. The value may be null when the
 * element has no attributes.
 */
public final class TextValueHandler extends AttributeValueHandler {

	public TextValueCallback callback;

	public TextValueHandler(String namespace, TextValueCallback cb) {
		super(namespace);
		callback = cb;
	}

	@Override
	public final void handleValue(String value) throws UnexpectedElementException {
		BooleanAttribute textContainer = null;
		// With no callback, nothing is created and the value is dropped.
		if (callback != null) {
			textContainer = new BooleanAttribute();
			textContainer.parse(value);
			callback.accept(textContainer);
		}
	}

	public interface TextValueCallback {
		public void accept(BooleanAttribute t) throws UnexpectedElementException;
	}

}
