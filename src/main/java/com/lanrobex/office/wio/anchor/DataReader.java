/*
 * Declares a positioned binary source: fixed-width number reads, raw byte reads, charset-decoded
 * string reads, bulk reads into arrays, seeking relative to an origin, and checks of position and
 * end.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.io2.SeekModes;

import java.io.IOException;

public interface DataReader {
    
    byte readByte() throws IOException;

    short readShort() throws IOException;
    
    short readUnsignedShort() throws IOException;

    int readInt() throws IOException;

    byte[] readBytes(int count) throws IOException;

    String readString(int byteLength, String charset) throws IOException;

    long seek(SeekModes.SeekOrigin seekCur, long offset) throws IOException;
    
    int readRange(byte[] buffer, int start, int count) throws IOException;
    
    int read(byte[] buffer) throws IOException;
    
    boolean isAtEnd();
    
    int readUnsignedInt() throws IOException;
    
    long getPosition();

}
