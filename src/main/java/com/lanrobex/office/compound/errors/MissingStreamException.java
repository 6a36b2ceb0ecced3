/*
 * Signals a lookup of a stream name the storage lacks; the message carries the name, e.g. "Stream
 * not found: Data".
 */
package com.lanrobex.office.compound.errors;

import java.io.IOException;

/**
 * Thrown when a storage of a compound file has no stream of the requested name.
 */
public final class MissingStreamException extends IOException {

    public MissingStreamException(String name) {
        super("Stream not found: " + name);
    }
}
