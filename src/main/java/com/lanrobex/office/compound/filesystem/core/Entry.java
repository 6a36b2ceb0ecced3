package com.lanrobex.office.compound.filesystem.core;

/**
 * An entry of the compound file: either a stream or a storage.
 */
public interface Entry {
    
    /**
     * is this a DocumentEntry?
     * 
     * @return true if it is a DocumentEntry (a Stream)
     */

    boolean isStream();

    /**
     * is this a DirectoryEntry?
     * 
     * @return true if it is a DirectoryEntry
     */

    boolean isStorage();

    /**
     * Get the name of this entry
     * 
     * @return the name
     */

    String getName();

    /**
     * return the parent of this entry
     * 
     * @return this entry's parent
     */

    EntryCollection getParent();
}
