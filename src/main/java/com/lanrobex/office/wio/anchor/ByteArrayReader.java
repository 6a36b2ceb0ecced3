/*
 * Reads little-endian primitives and byte ranges from a window of a byte array, keeping position
 * as an absolute index into that array between the window start and limit. Each typed read checks
 * the bytes left before limit and throws FormatException on a short window, while readRange
 * returns fewer bytes instead. The no-argument constructor leaves buffer null, so reset must
 * supply one before any read. reset also lets one reader be reused over new windows.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.io2.SeekModes;

import java.io.IOException;

public final class ByteArrayReader implements DataReader {
    /**
     * Held by reference as given, so changes to the array by its owner show up in later reads.
     */
    byte[] buffer;
    int position;
    int baseOffset;
    /**
     * Exclusive end index, offset plus count, which bounds every read.
     */
    int limit;

    public ByteArrayReader() {
    }

    public ByteArrayReader(byte[] src) {
        this(src, 0, src.length);
    }

    /**
     * Throws AssertionError when the window runs past the array end, e.g. a 10-byte array with
     * offset 8 and count 4.
     */
    private ByteArrayReader(byte[] buffer, int offset, int count) {
        if (buffer.length < offset + count)
            throw new AssertionError();
        this.baseOffset = offset;
        this.buffer = buffer;
        this.limit = offset + count;
        this.position = offset;
    }

    @Override
    public final boolean isAtEnd() {
        return position == limit;
    }

    @Override
    public final byte readByte() throws IOException {
        if (position == limit)
            throw new FormatException();
        return buffer[position++];
    }

    @Override
    public final byte[] readBytes(int count) throws IOException {
        if ((count < 0) || (count > limit - position))
            throw new FormatException();
        byte[] result = new byte[count];
        int read = read(result);
        if (read != count)
            throw new FormatException();
        return result;
    }

    @Override
    public final int readInt() throws IOException {
        if (position + 4 > limit)
            throw new FormatException();
        // Assembles the value low byte first, so bytes 01 02 00 00 yield 513; masking with 0xFF
        // stops each sign-extended byte from spilling into the higher bits.
        int result = (buffer[position] & 0xFF) | (buffer[position + 1] & 0xFF) << 8 |
                (buffer[position + 2] & 0xFF) << 16 | (buffer[position + 3] & 0xFF) << 24;
        position += 4;
        return result;
    }

    @Override
    public final short readShort() throws IOException {
        if (position + 2 > limit)
            throw new FormatException();
        short result = (short) ((buffer[position] & 0xFF) | ((buffer[position + 1] & 0xFF) << 8));
        position += 2;
        return result;
    }

    @Override
    public final String readString(int count, String encoding) throws IOException {
        byte[] result = readBytes(count);
        String tmp = new String(result, 0, count, encoding);
        // Two more bytes after the string are skipped, and seek throws AssertionError if they run
        // past limit.
        seek(SeekModes.SeekOrigin.current, 2);
        return tmp;
    }

    @Override
    public final short readUnsignedShort() throws IOException {
        if (position == limit)
            throw new FormatException();
        // Only one byte is consumed, and the result is that byte zero-extended to 0..255.
        short result = (short) (buffer[position] & 0xFF);
        position++;
        return result;
    }

    @Override
    public final int readUnsignedInt() throws IOException {
        if (position + 2 > limit)
            throw new FormatException();
        // Only two bytes are consumed, low byte first, so the result lies in 0..65535; bytes FF 01
        // give 511.
        int result = (buffer[position] & 0xFF) | (buffer[position + 1] & 0xFF) << 8;
        position += 2;
        return result;
    }

    @Override
    public final long getPosition() {
        // Returns the absolute array index, so for a window starting at offset 8 the first read is
        // at position 8, not 0.
        return position;
    }

    @Override
    public final int read(byte[] dst) throws IOException {
        return readRange(dst, 0, dst.length);
    }

    @Override
    public final int readRange(byte[] buffer, int offset, int count) throws IOException {
        // Bad ranges in the destination array throw AssertionError rather than an IOException.
        if (offset + count > buffer.length)
            throw new AssertionError();
        if ((offset < 0) || (count < 0))
            throw new AssertionError();
        // Copies only what is left before limit, so at the end it returns 0 and leaves position
        // unchanged.
        int length = Math.min(count, limit - this.position);
        System.arraycopy(this.buffer, this.position, buffer, offset, length);
        this.position += length;
        return length;
    }

    @Override
    public final long seek(SeekModes.SeekOrigin origin, long offset) throws IOException {
        // Begin treats offset as an absolute array index, current adds it to position, and any
        // other origin counts from limit.
        if (origin != SeekModes.SeekOrigin.begin) {
            if (origin != SeekModes.SeekOrigin.current)
                position = (int) offset + limit;
            else
                position = (int) (offset + position);
        } else
            position = (int) offset;
        // A target outside 0..limit throws AssertionError after position has already been changed.
        if ((position < 0) || (position > limit))
            throw new AssertionError();
        if (position < 0)
            position = 0;
        if (position > limit)
            position = limit;
        return position;
    }

    public final void reset(byte[] buffer, int offset, int size) {
        if (buffer.length < offset + size)
            throw new AssertionError();
        this.baseOffset = offset;
        this.buffer = buffer;
        this.limit = offset + size;
        this.position = offset;
    }
}
