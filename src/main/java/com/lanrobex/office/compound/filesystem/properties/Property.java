/*
 * Decodes one 128-byte directory entry into a name, a type, tree links, a first block and a size.
 * CompoundFileSystem uses the links to build the tree and the block and size to read streams.
 */
package com.lanrobex.office.compound.filesystem.properties;

import com.lanrobex.office.binary.IntegerField;
import com.lanrobex.office.binary.ShortField;

/**
 * One 128-byte entry of the directory of a compound file: a storage, a stream or the root.
 */
public class Property {

    public static final int TYPE_STORAGE = 1;
    public static final int TYPE_STREAM = 2;
    public static final int TYPE_ROOT = 5;

    private final String name;
    public final int type;
    public final int leftSibling;
    public final int rightSibling;
    public final int child;
    public final int startBlock;
    /** Size of the stream in bytes. */
    public final IntegerField size;

    public Property(byte[] entry) {
        ShortField nameLength = new ShortField(0x40, entry);
        // The length at 0x40 counts bytes, terminator included, capped at 32 characters. For
        // example, 12 gives 12 / 2 - 1 = 5 characters, and 0 gives 0.
        int chars = Math.max(0, Math.min(32, nameLength.value / 2) - 1);
        StringBuilder b = new StringBuilder(chars);
        for (int i = 0; i < chars; i++) {
            // Each character is two bytes, the low byte first.
            b.append((char) ((entry[i * 2] & 0xFF) | (entry[i * 2 + 1] & 0xFF) << 8));
        }
        name = b.toString();
        // Read as a signed byte, then compared against the TYPE constants; an unknown type is
        // neither storage nor stream.
        type = entry[0x42];
        leftSibling = new IntegerField(0x44, entry).value;
        rightSibling = new IntegerField(0x48, entry).value;
        child = new IntegerField(0x4C, entry).value;
        startBlock = new IntegerField(0x74, entry).value;
        size = new IntegerField(0x78, entry);
    }

    public final String getName() {
        return name;
    }

    public final boolean isStorage() {
        return type == TYPE_STORAGE || type == TYPE_ROOT;
    }

    public final boolean isStream() {
        return type == TYPE_STREAM;
    }
}
