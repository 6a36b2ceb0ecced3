/*
 * Sink for primitives and raw bytes; the stream implementation in this package writes multi-byte
 * values low byte first.
 */
package com.lanrobex.office.binary;

public interface LittleEndianOutput {
    void writeDouble(double d);
    void writeLong(long i);
    void writeByte(int b);
    void writeInt(int i);
    void writeShort(int s);
    void write(byte[] array);
    void write(byte[] array, int offset, int len);

}
