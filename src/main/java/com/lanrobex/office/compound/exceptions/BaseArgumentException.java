package com.lanrobex.office.compound.exceptions;

/**
 * Abstract, so only subclasses are thrown; unchecked like IllegalArgumentException.
 */
public  abstract class BaseArgumentException extends IllegalArgumentException{

	/**
	 * Constructs an instance with the specified detail message.
	 *
	 * @param msg
	 *            the detail message to pass to the exception.
	 */
	public BaseArgumentException(final String msg) {
		super(msg);
	}

}
