/*
 * Converts between Java integers and little-endian byte sequences, least significant byte first,
 * for byte arrays and output streams. Readers mask each byte to 0 to 255, shift it into place and
 * add the parts; writers take bytes back out with unsigned right shifts. No method checks bounds,
 * so an offset without room for the value's bytes throws ArrayIndexOutOfBoundsException.
 */
package com.lanrobex.office.powerpoint.bytes;

import java.io.IOException;
import java.io.OutputStream;

public final class LittleEndian {
    /**
     * 把字节数组中的四个字节转换成int，用小端方式表示。
     * 
     * @param data 输入的字节数组。
     * @param offset 开始转换的位置。
     * @return 转换后的整型数字。
     */
    public static int readInt(byte[] data, int offset) {
        // Each masked byte occupies its own 8 bits after shifting, so adding the four parts gives
        // the same result as OR-ing them.
        int b0 = data[offset++] & 0xFF; // no sign extension needed
        int b1 = (data[offset++] & 0xFF) << 8;
        int b2 = (data[offset++] & 0xFF) << 16;
        // The top byte lands in the sign bit, so bytes FF FF FF FF give -1 rather than a large
        // positive value.
        int b3 = (data[offset++] & 0xFF) << 24; // no sign extension needed
        return (b0 << 0) + b1 + b2 + b3;
    }

    /**
     * 把字节数组中开始的两个字节转换成short，用小端方式表示。
     * 
     * @param data 输入的字节数组。
     * @param offset 开始转换的位置。
     * @return 转换后的short。
     */
    public static short readShort(byte[] data, int offset) {
        int b0 = (data[offset++] & 0xFF) << 0;
        int b1 = (data[offset++] & 0xFF) << 8;
        // The cast keeps the result signed: bytes FE FF give -2, while readUnsignedShort gives
        // 65534 for the same bytes.
        return (short) (b0 + b1);
    }

    /**
     * 把字节数组中开始的四个字节转换成unsigned int，用小端方式表示 Converts 4 bytes to an "unsigned int" (an unsigned value that is contained in a long).
     * 
     * @param data 输入的字节数组。
     * @param offset 开始转换的位置。
     * @return 转换后的unsigned int。
     */
    public static long readUnsignedInt(byte[] data, int offset) {
        // Widening to long and keeping only the low 32 bits removes the sign: bytes FF FF FF FF
        // give 4294967295 instead of -1.
        return readInt(data, offset) & 0x00000000FFFFFFFFL;
    }

    /**
     * 把字节数组中开始的两个字节转换成unsigned short，用小端方式表示。
     * 
     * @param data 输入的字节数组。
     * @param offset 开始转换的位置。
     * @return 转换后的unsigned short。
     */
    public static int readUnsignedShort(byte[] data, int offset) {
        int b0 = (data[offset++] & 0xFF) << 0;
        int b1 = (data[offset++] & 0xFF) << 8;
        return b0 + b1;
    }

    /**
     * 把一个四字节的整数，以小端的方式写入字节数组。
     * 
     * @param data 需要写入的字节数组。
     * @param offset 开始写入的位置。
     * @param i 需要写入的整数。
     */
    public static void writeInt(byte[] data, int offset, int i) {
        // Example: 0x12345678 is stored as 78 56 34 12 from offset to offset+3.
        data[offset++] = (byte) ((i >>> 0) & 0xFF);
        data[offset++] = (byte) ((i >>> 8) & 0xFF);
        data[offset++] = (byte) ((i >>> 16) & 0xFF);
        data[offset++] = (byte) ((i >>> 24) & 0xFF);
    }

    /**
     * 把一个四字节的整数，以小端的方式写入数据流。
     * 
     * @param i 要写入的整数。
     * @param out 需要写入的数据流。
     * @throws java.io.IOException 如果写入失败。
     */
    public static void writeIntTo(int i, OutputStream out) throws IOException {
        out.write((byte) ((i >>> 0) & 0xFF));
        out.write((byte) ((i >>> 8) & 0xFF));
        out.write((byte) ((i >>> 16) & 0xFF));
        out.write((byte) ((i >>> 24) & 0xFF));
    }

    /**
     * 把一个两字节的短整数，以小端的方式写入字节数组。
     * 
     * @param data 需要写入的字节数组。
     * @param offset 开始写入的位置。
     * @param s 需要写入的短整数。
     */
    public static void writeShort(byte[] data, int offset, short s) {
        // The short is promoted to int with sign extension, but masking with 0xFF keeps only the
        // wanted byte, so -2 is still written as FE FF.
        data[offset++] = (byte) ((s >>> 0) & 0xFF);
        data[offset++] = (byte) ((s >>> 8) & 0xFF);
    }

    /**
     * 把一个两字节的短整数，以小端的方式写入数据流。
     * 
     * @param s 需要写入的短整数。
     * @param out 需要写入的数据流。
     * @throws java.io.IOException 如果写入失败。
     */
    public static void writeShortTo(short s, OutputStream out) throws IOException {
        out.write((byte) ((s >>> 0) & 0xFF));
        out.write((byte) ((s >>> 8) & 0xFF));
    }
}
