/*
 * Unchecked exception that declares no constructors, so instances carry no message or cause.
 */
package com.lanrobex.office.exceptions;

@SuppressWarnings("serial")
public final class LimitExceededException extends RuntimeException {

}
