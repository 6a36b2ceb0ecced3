/*
 * Static helpers that build unsigned or signed integers from raw byte arrays in big- or
 * little-endian order, and format a packed IPv4 address as dotted text.
 */
package com.obnebex.novopresenter.utils;

public class ByteConversion {
    public ByteConversion()
    { }

    /**
     * Maps a signed byte into 0..255 by adding 256 to negatives; for example -1 becomes 255 and
     * -128 becomes 128.
     */
    public static int convertToUnsignedValue( byte unsignedVal)
    {
        int ret_val = unsignedVal;
        if( ret_val < 0)
        {
            ret_val = ret_val + 256;
        }
        return ret_val;
    }

    /**
     * Reads four bytes from offset as a big-endian unsigned 32-bit value held in a long; 01 02 03
     * 04 gives 0x01020304. It returns 0 when fewer than offset+4 bytes exist, which looks the same
     * as four zero bytes.
     */
    public static long byteBufToLong(byte[] buf, int offset)
    {
        long ret_val = 0;

        if( buf.length < offset+4)
        {
            ret_val = 0;
        }
        else
        {
            long temp_0 = convertToUnsignedValue(buf[offset+0]);
            long temp_1 = convertToUnsignedValue(buf[offset+1]);
            long temp_2 = convertToUnsignedValue(buf[offset+2]);
            long temp_3 = convertToUnsignedValue(buf[offset+3]);

            ret_val = (temp_0 << 24)| (temp_1 << 16)| (temp_2 << 8)| (temp_3 );
        }
        return ret_val;
    }

    /**
     * Reads the same four bytes little-endian, so 01 02 03 04 gives 0x04030201. A short buffer
     * also gives 0.
     */
    public static long byteBufToLongLE(byte[] buf, int offset)
    {
        long ret_val = 0;

        if( buf.length < offset+4)
        {
            ret_val = 0;
        }
        else
        {
            long temp_0 = convertToUnsignedValue(buf[offset+0]);
            long temp_1 = convertToUnsignedValue(buf[offset+1]);
            long temp_2 = convertToUnsignedValue(buf[offset+2]);
            long temp_3 = convertToUnsignedValue(buf[offset+3]);

            ret_val = (temp_3 << 24)| (temp_2 << 16)| (temp_1 << 8)| (temp_0 );
        }
        return ret_val;
    }

    /**
     * Reads two bytes big-endian, giving 0..65535; FF 01 gives 65281. It returns 0 when the buffer
     * is shorter than offset+2.
     */
    public static int byteBufToInt(byte[] buf, int offset)
    {
        int ret_val = 0;

        if( buf.length < offset+2)
        {
            ret_val = 0;
        }
        else
        {
            int temp_0 = convertToUnsignedValue(buf[offset+0]);
            int temp_1 = convertToUnsignedValue(buf[offset+1]);

            ret_val = (temp_0 << 8)| (temp_1 );
        }
        return ret_val;
    }

    public static int convert_bytes_into_int(final byte[] bytes) {
        return (((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | ((bytes[3] & 0xFF) << 0)) & 0xFFFFFFFF;
    }
    public static short convert_bytes_into_short_int(final byte[] bytes,int offset) {
        return (short)(((((bytes[offset+0] & 0xFF) << 8) | (((short)bytes[offset+1]) & 0xFF))) & 0xFFFF);
    }
    /**
     * The result is a signed int, so 80 00 00 00 gives Integer.MIN_VALUE. There is no length
     * check, so a short buffer throws ArrayIndexOutOfBoundsException.
     */
    public static int convert_bytes_into_int(final byte[] bytes,int offset) {
        return (((bytes[offset+0] & 0xFF) << 24) | ((bytes[offset+1] & 0xFF) << 16) | ((bytes[offset+2] & 0xFF) << 8) | ((bytes[offset+3] & 0xFF) << 0)) & 0xFFFFFFFF;
    }

    /**
     * Takes the lowest byte as the first octet, so 0x0100A8C0 gives 192.168.0.1.
     */
    public static String getIpAddressinString(int ipAddr)
    {
        int val_0 = ipAddr&0xff;
        int val_1 = (ipAddr>>8)&0xff;
        int val_2 = (ipAddr>>16)&0xff;
        int val_3 = (ipAddr>>24)&0xff;
        String ip_str = val_0 +"."+val_1 +"."+val_2 +"." + val_3;

        return ip_str;
    }
}
