package com.lanrobex.office.exceptions;

/**
 * Unchecked; offers both a bare form and one with a detail message.
 */
@SuppressWarnings("serial")
public final class InvalidStateException extends RuntimeException {

	/**
	 * Create a new InvalidStateException without any details.
	 */
	public InvalidStateException() {
	}

	/**
	 * Create a new InvalidStateException with the specified additional details.
	 *
	 * @param string
	 *            message details
	 */
	public InvalidStateException(final String string) {
		// The message is passed to RuntimeException, so getMessage() returns it.
		super(string);
	}
}
