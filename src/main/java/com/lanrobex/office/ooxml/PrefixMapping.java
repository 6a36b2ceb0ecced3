package com.lanrobex.office.ooxml;

/**
 * Pairs a namespace prefix with its numeric id.
 */
public final class PrefixMapping {
    public int id;
    public String prefix;

    public PrefixMapping(String prefix, int id) {
        this.prefix = prefix;
        this.id = id;
    }
}
