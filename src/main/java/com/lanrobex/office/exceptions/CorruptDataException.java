/*
 * Unchecked exception with only the default constructor, so it carries no message.
 */
package com.lanrobex.office.exceptions;

@SuppressWarnings("serial")
public final class CorruptDataException extends RuntimeException {

}
