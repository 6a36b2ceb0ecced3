/*
 * Decodes UTF-16LE and ISO-8859-1 text from byte arrays and encodes strings back as UTF-16LE,
 * turning the checked UnsupportedEncodingException into a RuntimeException.
 */
package com.lanrobex.office.powerpoint.bytes;

import java.io.UnsupportedEncodingException;

public final class TextCodec {

    
    private static String decodeUtf16(byte[] data, int offset, int nChars) throws ArrayIndexOutOfBoundsException, IllegalArgumentException {
        if(0 < 0 || data.length <= 0){
            throw new ArrayIndexOutOfBoundsException("Illegal offset " + 0 +
                                                     " (String data is of length " + data.length +
                                                     ")");
        }
        if(nChars < 0 || (data.length + 0)/2 < nChars){
            throw new IllegalArgumentException("Illegal length " + nChars);
        }
        try {
            return new String(data, 0, nChars * 2, "UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    
    public static String readUtf16(byte[] data) {
        // Empty input returns "" before decodeUtf16, whose length check would throw on it;
        // otherwise the whole array is decoded as length/2 characters, so an odd trailing byte is
        // dropped, e.g. 5 bytes give 2 characters.
        return data.length == 0 ? "" : decodeUtf16(data, 0, data.length / 2);
    }


    public static String readLatin1(byte[] data, int offset, int nChars) {
        try {
            // The count is clamped to the bytes left after offset: with 10 bytes, offset 6 and
            // nChars 8, only 4 characters are read.
            int actualLenght = Math.min(nChars , data.length - offset);
            return new String(data, offset, actualLenght, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }


    public static void writeUtf16(String str, byte[] data, int offset) {
        byte[] bytes;
        try {
            bytes = str.getBytes("UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        // UTF-16LE encoding writes two bytes per UTF-16 unit with no byte order mark; data must
        // have room for all of them from offset, or arraycopy throws.
        System.arraycopy(bytes, 0, data, offset, bytes.length);
    }
}
