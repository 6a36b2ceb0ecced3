/*
 * Gives in-memory access to one stream's bytes, with mark and reset from ByteArrayInputStream.
 */
package com.lanrobex.office.compound.filesystem.core;

import java.io.ByteArrayInputStream;

/**
 * The content of one stream of a compound file, read from memory; reset goes back to its start.
 */
public final class EntryStream extends ByteArrayInputStream {

    EntryStream(byte[] content) {
        super(content);
    }

    /** Length of the stream in bytes. */
    public final long getLength() {
        // count is the total length, not the bytes left, so reading does not change it.
        return count;
    }
}
