/*
 * An unchecked IllegalStateException subtype that carries only a detail message.
 */
package com.lanrobex.office.compound.exceptions;

public final class WrongPasswordException extends IllegalStateException {
	public WrongPasswordException(String string) {
		super(string);
	}
}
