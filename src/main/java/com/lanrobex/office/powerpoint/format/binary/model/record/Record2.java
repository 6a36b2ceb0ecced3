/*
 * Works out atom or container status from each record's version field, rather than each subclass
 * fixing it.
 */
package com.lanrobex.office.powerpoint.format.binary.model.record;

/**
 * base for records that tell from their own header whether they are a container: containers carry
 * 0xF in the low four bits of the version
 */
public abstract class Record2 extends RecordList {
    @Override
    public boolean isAtom() {
        // Example: a version of 0x000F gives 15, so the record is a container; 0x0010 (instance 1,
        // version 0) gives 0, so it is an atom.
        return (this.version & 15) != 15;
    }
}
