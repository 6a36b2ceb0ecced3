/*
 * A storage node in the tree that CompoundFileSystem builds. Entries are appended in directory
 * order through the package-private add and exposed read-only. Name lookups scan that list, and
 * each opened stream reads its full content from the file system's memory into a new EntryStream.
 */
package com.lanrobex.office.compound.filesystem.core;

import com.lanrobex.office.compound.errors.MissingStreamException;
import com.lanrobex.office.compound.filesystem.properties.Property;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A storage of a compound file (the root or a sub-storage) with its streams and storages.
 */
public final class DirectoryEntry extends AbstractEntry implements EntryCollection {

    /**
     * Only CompoundFileSystem fills this list, during construction.
     */
    private final List<Entry> entries = new ArrayList<Entry>();

    DirectoryEntry(Property property, DirectoryEntry parent) {
        super(property, parent);
    }

    final void add(Entry entry) {
        entries.add(entry);
    }

    @Override
    public final boolean isStorage() {
        return true;
    }

    /** The entries of this storage in directory order. */
    public final Iterator<Entry> getEntries() {
        // The view is unmodifiable, so calling remove on the iterator throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(entries).iterator();
    }

    @Override
    public final Iterator<Entry> iterator() {
        return getEntries();
    }

    /** The content of one of this storage's streams. */
    public final EntryStream openStream(DocumentEntry entry) throws IOException {
        // Reads the entry's whole content again on every call; it throws InvalidFormatException
        // when the chain is broken.
        return new EntryStream(entry.info.read());
    }

    /** The content of the stream of that name in this storage. */
    public final EntryStream getStream(String name) throws IOException {
        // Names are matched exactly and case-sensitively, and the first matching stream wins;
        // storages with that name are ignored.
        for (Entry e : entries) {
            if (e.isStream() && e.getName().equals(name)) {
                return openStream((DocumentEntry) e);
            }
        }
        throw new MissingStreamException(name);
    }

    /** Whether this storage holds a stream of that name. */
    public final boolean hasStream(String name) {
        for (Entry e : entries) {
            if (e.isStream() && e.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
