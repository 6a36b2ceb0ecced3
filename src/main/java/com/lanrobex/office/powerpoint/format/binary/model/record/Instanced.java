/*
 * Implemented by records whose instance value can be set after construction.
 */
package com.lanrobex.office.powerpoint.format.binary.model.record;

public interface Instanced {
    void setInstance(final int instance);
}
