/*
 * A single setter through which a record is handed an owner id from outside.
 */
package com.lanrobex.office.powerpoint.format.binary.model.record;

/**
 * a record that is told the persist id of the object it stores
 */
public interface TagOwner {
    void setOwnerId(final int ownerId);
}
