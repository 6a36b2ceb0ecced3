package com.lanrobex.office.compound.exceptions;

/**
 * Unchecked; thrown when the extension does not fit the FileType.
 */
public final class InvalidExtensionException extends IllegalArgumentException {


    /**
     * Constructs an instance with the specified detail message.
     * @param msg the detail message to pass to the exception.
     */
    public InvalidExtensionException(final String msg)
    {
        super(msg);
    }
}
