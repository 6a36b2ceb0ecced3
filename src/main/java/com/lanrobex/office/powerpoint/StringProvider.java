package com.lanrobex.office.powerpoint;

/**
 * Interface for reading strings by their id.
 */
public interface StringProvider {
    /**
     * Ids are numeric, for example 101 for a missing file and 103 for an unsupported document.
     */
    String getString(int messageId);
}
