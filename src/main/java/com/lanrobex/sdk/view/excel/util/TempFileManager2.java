/*
 * Opens read-write random access files under a fixed directory, and throws IOException instead
 * once the disposed flag is set.
 */
package com.lanrobex.sdk.view.excel.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class TempFileManager2 {
    public File dir;
    private boolean disposed;

    public TempFileManager2(File dir) {
        this.dir = dir;
    }

    public synchronized RandomAccessFile openTempFile(String path) throws IOException {
        if(disposed) {
            throw new IOException("TempFilesManager is dead");
        }
        // The path is resolved relative to dir; mode rw creates the file when it is absent.
        return new RandomAccessFile(new File(dir, path), "rw");
    }
}
