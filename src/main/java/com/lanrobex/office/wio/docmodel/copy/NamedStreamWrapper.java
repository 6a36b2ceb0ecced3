/*
 * Passes both EmbeddedObject calls, name and stream, straight to a wrapped object and adds no
 * behavior of its own.
 */
package com.lanrobex.office.wio.docmodel.copy;

import java.io.IOException;
import java.io.InputStream;

import com.lanrobex.office.wio.docmodel.EmbeddedObject;

/**
 * Wraps an existing {@link EmbeddedObject} and delegates to it.
 */
public final class NamedStreamWrapper implements EmbeddedObject {

	/**
	 * Nothing checks this for null, so a null here makes both methods throw when first called.
	 */
	EmbeddedObject inner;

	public NamedStreamWrapper(EmbeddedObject inner) {
		this.inner = inner;
	}

	@Override
	public final String getName() {
		return inner.getName();
	}

	@Override
	public final InputStream openStream() throws IOException {
		return inner.openStream();
	}

}
