package com.lanrobex.office.ooxml;

/**
 * The final mapping between namespace and ID.
 */

public final class NamespaceEntry {
    public int id;
    protected String uri;

    /**
     * Prefix is alway "" or "blahblah:" form.
     */
    public String prefix;

    /**
     * Starts with the empty prefix, which ElementHandler.matches treats as the default namespace.
     */
    public NamespaceEntry() {
        this.prefix = "";
    }
}
