package com.lanrobex.office.compound.exceptions;

/**
 * Unchecked argument error that carries only a message.
 */
public final class InvalidArgumentException extends IllegalArgumentException {



    /**
     * Constructs an instance with the specified detail message.
     * @param msg the detail message to pass to the exception.
     */
    public InvalidArgumentException(final String msg)
    {
        super(msg);
    }
}
