/*
 * Checked exception base, extended by TransferTimeoutException, declaring no constructors or
 * message.
 */
package com.lanrobex.office.exceptions.transfer;

@SuppressWarnings("serial")
public class TransferException extends Exception {
}
