/*
 * Single-method interface through which whoever assigns persist ids hands one to a record.
 */
package com.lanrobex.office.powerpoint.format.binary.model.record;

/**
 * a record kept under a persist id, so that references to that id find it
 */
public interface IndexedRecord {
    void setPersistId(final int persistId);
}
