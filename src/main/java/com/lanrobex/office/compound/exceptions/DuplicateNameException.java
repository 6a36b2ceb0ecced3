package com.lanrobex.office.compound.exceptions;

/**
 * Unchecked; thrown by Storage when two children share a name.
 */
public final class DuplicateNameException extends IllegalArgumentException {


    /**
     * Constructs an instance with the specified detail message.
     * @param msg the detail message to pass to the exception.
     */
    public DuplicateNameException(final String msg)
    {
        super(msg);
    }
}
