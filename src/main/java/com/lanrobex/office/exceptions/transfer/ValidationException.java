package com.lanrobex.office.exceptions.transfer;

/**
 * Unchecked, so validation can fail from any depth without changing method signatures.
 */
@SuppressWarnings("serial")
public final class ValidationException extends RuntimeException {

	/**
	 * Creates a new instance.
	 */
	public ValidationException() {
	}

	/**
	 * Creates a new instance.
	 *
	 * @param message
	 *            exception message
	 */
	public ValidationException(final String message) {
		// The message is kept by RuntimeException and returned from getMessage().
		super(message);
	}

}
