package com.lanrobex.tempfiles;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import junit.framework.Assert;

/**
 * This class provides a lightweight file system which supports create and delete file and related operations. The tree
 * structure is flatten, with requirement that no two files can have same name.
 */
public final class TempFilesManager {
    private int counter;
    private boolean closed;
    public File rootDir;
    public File tempDir;

    /**
     * Deletes only the plain files directly inside dir; subdirectories and their contents stay.
     */
    public static void clearDirectory(final File dir) {
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isFile();
            }
        });

        // listFiles returns null when dir is not a directory or cannot be read, so nothing is
        // deleted then.
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
    }

    /**
     * The delete result is ignored; the assertion that follows is what reports a file that could
     * not be removed.
     */
    private static void deleteFile(File f) {
        //noinspection ResultOfMethodCallIgnored
        f.delete();
        Assert.assertFalse(f.exists());
    }

    /**
     * Permanent files live directly in rootDir, and temporary files go in its "_office_gen"
     * subdirectory.
     */
    TempFilesManager(File rootDirectory) {
        rootDir = rootDirectory;

        tempDir = new File(rootDir, "_office_gen");

        //noinspection ResultOfMethodCallIgnored
        tempDir.mkdirs();
    }

    /**
     * Each public file operation calls this first, so once closed is set every such call throws
     * TempFilesException.
     */
    private void ensureAlive() throws IOException {
        if (closed) throw new TempFilesException("TempFilesManager is dead");
    }

    /**
     * Create a temporary file in the temp directory, under a name not yet used.
     */
    @Nonnull
    public final synchronized File createTempFile() throws IOException {
        // Only the name is chosen here; the file itself is not created, so two managers sharing
        // tempDir can pick the same name.
        ensureAlive();

        File f;

        // The counter yields hex names "0", "1", ... "a", and any name that already exists on disk
        // is skipped.
        do {
            f = new File(tempDir, Integer.toHexString(this.counter++));
        }
        while (f.exists());

        return f;
    }

    /**
     * Create or open a permanent file to write.
     */
    @Nonnull
    public final synchronized RandomAccessFile openFile(String name) throws IOException {
        ensureAlive();

        File f = new File(rootDir, name);

        // Mode "rw" creates the file when it is missing and keeps existing content, without
        // truncating it.
        return new RandomAccessFile(f, "rw");
    }

    /**
     * Open an existing permanent file, if the file is not exist, return null.
     */
    @Nullable
    public final synchronized RandomAccessFile openExistingFile(String name) throws IOException {
        ensureAlive();

        File f = new File(rootDir, name);

        // The existence check and the open are separate steps, so a file removed between them
        // makes the open create it again.
        return f.exists() ? new RandomAccessFile(f, "rw") : null;
    }

    /**
     * Returns a file object for the given name in the root directory.
     *
     * @param name name of the file.
     */
    @Nonnull
    public final File resolveFile(String name) {
        // Unlike the open methods, this does not check whether the manager is closed.
        return new File(rootDir, name);
    }

    /**
     * Delete permanent file with given name.
     */
    public final void deleteNamedFile(String name) {
        // Deleting a name that does not exist passes, because the assertion only requires that the
        // file is absent afterwards.
        File f = new File(rootDir, name);
        deleteFile(f);
    }
}
