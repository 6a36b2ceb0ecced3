/*
 * Checked subclass of TransferException, so callers must catch or declare it; carries no message.
 */
package com.lanrobex.office.exceptions.transfer;

@SuppressWarnings("serial")
public final class TransferTimeoutException extends TransferException {

}
