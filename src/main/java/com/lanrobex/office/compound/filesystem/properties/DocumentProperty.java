/*
 * A stream's directory entry. data stays null until CompoundFileSystem attaches the reader while
 * building the tree.
 */
package com.lanrobex.office.compound.filesystem.properties;

import com.lanrobex.office.compound.filesystem.core.DocumentData;

/**
 * The directory entry of a stream, with where its data is kept.
 */
public final class DocumentProperty extends Property {

    public DocumentData data;

    public DocumentProperty(byte[] entry) {
        super(entry);
    }
}
