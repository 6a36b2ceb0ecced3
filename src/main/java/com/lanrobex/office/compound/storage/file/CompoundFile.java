/*
 * Loads a file from disk fully into memory and hands the bytes to CompoundFileSystem, which parses
 * and validates them.
 */
package com.lanrobex.office.compound.storage.file;

import com.lanrobex.office.compound.filesystem.core.CompoundFileSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A compound file opened from a file on disk.
 */
public final class CompoundFile extends CompoundFileSystem {

    public CompoundFile(File file) throws IOException {
        super(open(file));
    }

    private static byte[] open(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from the length reported up front; if the read ends early, the
            // remaining bytes stay zero.
            byte[] content = new byte[(int) file.length()];
            int read = 0;
            // Reads until the buffer is full or read returns 0 or -1; the stream is always closed.
            for (int n; read < content.length && (n = in.read(content, read, content.length - read)) > 0;) {
                read += n;
            }
            return content;
        } finally {
            in.close();
        }
    }
}
