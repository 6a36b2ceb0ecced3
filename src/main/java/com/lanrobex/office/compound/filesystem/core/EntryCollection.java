package com.lanrobex.office.compound.filesystem.core;

/**
 * An entry that contains other entries.
 */
public interface EntryCollection extends Entry, Iterable< Entry> {

}
