/*
 * Packs and unpacks little-endian integers, low byte first, either at an offset in a byte array or
 * to and from streams. Several methods are second names for others.
 */
package com.lanrobex.office.binary;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes little-endian values in byte arrays and streams.
 */
public final class ByteUtil {

    /** Thrown when a stream ends inside a value. */
    public static final class EndOfStreamException extends IOException {
        public EndOfStreamException() {
            super("Unexpected end of stream");
        }
    }

    private ByteUtil() {
    }

    public static int getInt(byte[] data, int offset) {
        // Each byte is masked with 0xFF before shifting so its sign does not spread. For example,
        // bytes 01 02 03 04 give 0x04030201.
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    public static int readInt(byte[] data, int offset) {
        return getInt(data, offset);
    }

    public static short getShort(byte[] data, int offset) {
        // The unsigned value is cast down to a short, so bytes FF FF give 65535 as unsigned and -1
        // here.
        return (short) getUnsignedShort(data, offset);
    }

    public static short readShort(byte[] data, int offset) {
        return getShort(data, offset);
    }

    public static int getUnsignedShort(byte[] data, int offset) {
        // The array must hold both offset and offset + 1; otherwise Java throws
        // ArrayIndexOutOfBoundsException.
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    public static int readUnsignedShort(byte[] data, int offset) {
        return getUnsignedShort(data, offset);
    }

    public static int getUnsignedByte(byte[] data, int offset) {
        return data[offset] & 0xFF;
    }

    public static int getUByte(byte[] data, int offset) {
        return getUnsignedByte(data, offset);
    }

    public static void putInt(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >>> 8);
        data[offset + 2] = (byte) (value >>> 16);
        data[offset + 3] = (byte) (value >>> 24);
    }

    public static void writeIntLE(byte[] data, int offset, int value) {
        putInt(data, offset, value);
    }

    public static void putShort(byte[] data, int offset, short value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >>> 8);
    }

    /**
     * OutputStream.write keeps only the low 8 bits of its argument, so each shift emits the next
     * byte.
     */
    public static void writeInt(int value, OutputStream out) throws IOException {
        out.write(value);
        out.write(value >>> 8);
        out.write(value >>> 16);
        out.write(value >>> 24);
    }

    /** Reads a 32-bit value; throws EndOfStreamException when the stream ends first. */
    public static int readInt(InputStream in) throws IOException {
        int b0 = in.read();
        int b1 = in.read();
        int b2 = in.read();
        int b3 = in.read();
        // read returns -1 at the end of the stream, and any -1 makes the OR negative, so one check
        // covers all four bytes.
        if ((b0 | b1 | b2 | b3) < 0) {
            throw new EndOfStreamException();
        }
        // No byte masking is needed here, because each value that read returns is already between
        // 0 and 255.
        return b0 | b1 << 8 | b2 << 16 | b3 << 24;
    }

    public static int readIntLE(InputStream in) throws IOException {
        return readInt(in);
    }

    public static int readUnsignedShortLE(InputStream in) throws IOException {
        int b0 = in.read();
        int b1 = in.read();
        if ((b0 | b1) < 0) {
            throw new EndOfStreamException();
        }
        return b0 | b1 << 8;
    }
}
