package com.lanrobex.office.powerpoint.format.binary.model.record;

/**
 * a record whose type can be assigned after construction
 */
public interface Typed {
    void setType(final int type);
}
