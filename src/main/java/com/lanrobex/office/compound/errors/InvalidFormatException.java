/*
 * Signals input that is not a compound file, or whose header, chains or directory are
 * inconsistent; the message says which.
 */
package com.lanrobex.office.compound.errors;

import java.io.IOException;

/**
 * Thrown when data is not an OLE compound file or its structures are broken.
 */
public final class InvalidFormatException extends IOException {

    public InvalidFormatException(String message) {
        super(message);
    }
}
