/*
 * Reads its value once at construction and keeps it in a public field that toString prints.
 */
package com.lanrobex.office.binary;

/**
 * A 32-bit little-endian value at a fixed offset of a record.
 */
public final class IntegerField {

    private final int offset;
    public int value;

    public IntegerField(int offset, byte[] data) throws ArrayIndexOutOfBoundsException {
        // A negative offset is rejected up front; an offset too close to the end of the array
        // fails inside ByteUtil.getInt instead.
        if (offset < 0) {
            throw new ArrayIndexOutOfBoundsException("Illegal offset: " + offset);
        }
        this.offset = offset;
        value = ByteUtil.getInt(data, offset);
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
