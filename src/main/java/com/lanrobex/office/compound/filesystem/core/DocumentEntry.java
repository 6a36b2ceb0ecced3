package com.lanrobex.office.compound.filesystem.core;

/**
 * Class to abstract document entries (other than the root)
 */
public final class DocumentEntry extends AbstractEntry implements SizedEntry {
    /**
     * Set from the document property when constructed.
     */
    DocumentData info;

    /**
     * create a DocumentEntry
     * 
     * @param document The info for this document
     * @param parent the parent of this entry
     */

    DocumentEntry(final com.lanrobex.office.compound.filesystem.properties.DocumentProperty document,
                  final DirectoryEntry parent)
    {
        super( document, parent );
        info = document.data;
    }

    /**
     * get the size of the document
     * 
     * @return size of the document
     */

    public final int size()
    {
        // Taken from the property's size field. CompoundFile.readStream rejects negative values
        // and values larger than the file.
        return property.size.value;
    }

    /**
     * Is this a DocumentEntry?
     * 
     * @return true - yes we are
     */

    public final boolean isStream()
    {
        return true;
    }
}
