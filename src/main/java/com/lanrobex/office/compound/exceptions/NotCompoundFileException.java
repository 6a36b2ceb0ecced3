package com.lanrobex.office.compound.exceptions;

/**
 * Unchecked; thrown when the eight-byte header signature does not match.
 */
public final class NotCompoundFileException extends IllegalArgumentException {

    /**
     * Constructs an instance with the specified detail message.
     * @param msg the detail message to pass to the exception.
     */
    public NotCompoundFileException(final String msg)
    {
        super(msg);
    }
}
