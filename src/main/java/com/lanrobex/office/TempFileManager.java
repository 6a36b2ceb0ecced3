/*
 * Keeps every temporary file under one office_temp root below the provider's temporary directory,
 * so clearing removes them all with one recursive delete.
 */
package com.lanrobex.office;

import java.io.File;

/**
 * Hands out files in named sub-directories of the temporary directory of a FileStorageProvider,
 * and deletes them all again.
 */
public final class TempFileManager {

    private final File root;

    public TempFileManager(FileStorageProvider storage) {
        root = new File(storage.getTempFileDir(), "office_temp");
    }

    /**
     * The file named name + extension in the given sub-directory, which is created when missing;
     * the file itself is not created.
     */
    public File createTempFile(String directory, String name, String extension) {
        File dir = new File(root, directory);
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        return new File(dir, name + extension);
    }

    /** Deletes every file handed out so far. */
    public void clearTempFiles() {
        delete(root);
    }

    /**
     * Children are deleted before their parent because File.delete fails on a non-empty directory.
     * The root itself is removed too, and the next createTempFile makes it again.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }
}
