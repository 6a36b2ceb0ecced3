package com.lanrobex.office.ooxml;

/**
 * Pairs a namespace URI with its numeric id.
 */
public final class PrefixMapping {
    public int id;
    public String uri;

    public PrefixMapping(String uri, int id) {
        this.uri = uri;
        this.id = id;
    }
}
