/*
 * A single setter, so any record class can receive the id without sharing a base class.
 */
package com.lanrobex.office.powerpoint.format.binary.model.record;

/**
 * a record that is told the persist id under which the persist directory lists it
 */
public interface BookmarkStart {
    void setAckId(final int ackId);
}
