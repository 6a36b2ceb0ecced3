/*
 * Pairs a getter and setter for the version code that marks the internal directory's content,
 * alongside the temporary and internal directories.
 */
package com.lanrobex.office;

import java.io.File;

/**
 * Where the office engine keeps its files: a directory for temporary files and a private
 * directory for installed files, whose content is marked by a version code.
 */
public interface FileStorageProvider {

    File getTempFileDir();

    File getInternalFileDir();

    int getInternalFileVersionCode();

    void setInternalFileVersionCode(int versionCode);
}
