package com.lanrobex.office.shape;

import com.lanrobex.office.binary.LogFactory;
import com.lanrobex.office.binary.Logger;
import com.lanrobex.office.compound.filesystem.core.CompoundFileSystem;
import com.lanrobex.office.compound.filesystem.core.DirectoryEntry;

public abstract class ShapeElement {
    private static final Logger log = LogFactory.getLogger(ShapeElement.class);

    /**
     * Starts false; nothing shown here sets it.
     */
    private boolean dirty = false;

    protected DirectoryEntry style;
    protected CompoundFileSystem lineFormat;

    public ShapeElement() {

    }

    public ShapeElement(DirectoryEntry style) {
        this.style = style;
    }

    @Deprecated
    public ShapeElement(DirectoryEntry style, CompoundFileSystem lineFormat) {
        this.style = style;
        this.lineFormat = lineFormat;
    }
}
