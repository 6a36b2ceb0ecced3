package com.lanrobex.office.binary;

/**
 * Wraps an 16-bit <tt>short</tt> word at a given offset within a byte array.
 * 
 */
public final class ShortField {
    private final int offset;
    /**
     * Assigning value directly does not update the array; use setValue to keep both in step.
     */
    public short value;

    /**
     * Leaves value at 0 and does not touch any array.
     */
    public ShortField(int offset) throws ArrayIndexOutOfBoundsException {
        if (offset < 0)
        {
            throw new ArrayIndexOutOfBoundsException("Illegal offset: " + offset);
        }
        this.offset = offset;
        // value and underlying data are initially 0
    }

    public ShortField(int offset, byte[] data) throws ArrayIndexOutOfBoundsException {
        this(offset);
        // Reads 2 bytes at offset, so data needs offset + 2 bytes.
        value = ByteUtil.getShort(data, this.offset);
    }

    /**
     * @param initialValue the value to write into data
     * @param data         the data buffer to wrap
     */
    public ShortField(int offset, short initialValue, byte[] data) throws ArrayIndexOutOfBoundsException {
        this(offset);
        setValue(initialValue, data);
    }

    /**
     * sets the value for this ShortField.
     *
     * @param value the new value for this field
     * @param data  2 byte array in which the field is serialized
     */
    public final void setValue(short value, byte[] data) throws ArrayIndexOutOfBoundsException {
        this.value = value;
        ByteUtil.putShort(data, this.offset, this.value);
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
