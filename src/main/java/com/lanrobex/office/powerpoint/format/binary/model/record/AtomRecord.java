/*
 * Base for leaf records; isAtom is fixed to true for all subclasses.
 */
package com.lanrobex.office.powerpoint.format.binary.model.record;

public abstract class AtomRecord extends RecordList {
    @Override
    public final boolean isAtom() {
        return true;
    }
}
