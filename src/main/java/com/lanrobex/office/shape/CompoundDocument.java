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

    protected DirectoryEntry style;
    protected CompoundFileSystem lineFormat;

    public CompoundDocument() {

    }

    public CompoundDocument(DirectoryEntry style) {
        this.style = style;
    }

    @Deprecated
    public CompoundDocument(DirectoryEntry style, CompoundFileSystem lineFormat) {
        this.style = style;
        this.lineFormat = lineFormat;
    }
}
