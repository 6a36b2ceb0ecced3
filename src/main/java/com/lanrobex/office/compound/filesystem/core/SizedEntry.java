package com.lanrobex.office.compound.filesystem.core;

/**
 * An entry that knows the size of its data.
 */
public interface SizedEntry extends Entry {
    
    /**
     * get the size of the data this Entry represents
     * 
     * @return size of the data in bytes
     */

    public int size();
}
