/*
 * Base for documents stored in a compound file. Subclasses read the directory entry and, through
 * the deprecated constructor, also the file system that holds it. The no-argument constructor
 * leaves both null.
 */
package com.lanrobex.office.shape;

import com.lanrobex.office.binary.LogFactory;
import com.lanrobex.office.binary.Logger;
import com.lanrobex.office.compound.filesystem.core.CompoundFileSystem;
import com.lanrobex.office.compound.filesystem.core.DirectoryEntry;

public abstract class CompoundDocument {
    private static final Logger log = LogFactory.getLogger(CompoundDocument.class);

    /**
     * Starts false; nothing shown here sets it.
     */
    private boolean dirty = false;

    protected DirectoryEntry directory;
    protected CompoundFileSystem fileSystem;

    public CompoundDocument() {

    }

    /**
     * Leaves fileSystem null.
     */
    public CompoundDocument(DirectoryEntry directory) {
        this.directory = directory;
    }

    @Deprecated
    public CompoundDocument(DirectoryEntry directory, CompoundFileSystem fileSystem) {
        this.directory = directory;
        this.fileSystem = fileSystem;
    }
}
