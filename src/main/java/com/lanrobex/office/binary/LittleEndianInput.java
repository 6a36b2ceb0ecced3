/*
 * Reads primitive values and byte runs from a source, lowest byte first; the unsigned readers
 * return int so their results are never negative.
 */
package com.lanrobex.office.binary;

/**
 * Reads values stored low byte first.
 */
public interface LittleEndianInput {
    byte readByte();
    int readUnsignedByte();
    double readDouble();
    int readInt();
    long readLong();
    short readShort();
    int readUnsignedShort();
    void readFully(byte[] buf);
    void readFully(byte[] buf, int off, int len);
}
