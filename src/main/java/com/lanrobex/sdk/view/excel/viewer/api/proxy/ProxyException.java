/*
 * Unchecked exception that carries a checked reflection failure as its cause.
 */
package com.lanrobex.sdk.view.excel.viewer.api.proxy;

public final class ProxyException extends RuntimeException {

	public ProxyException() {
	}

	public ProxyException(Throwable throwable) {
		super(throwable);
	}
}
