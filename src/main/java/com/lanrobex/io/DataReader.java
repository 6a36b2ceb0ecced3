package com.lanrobex.io;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.IOException;

/**
 * Primitive reads used by record parsers; multi-byte values follow the implementation's byte
 * order.
 */
public interface DataReader {

	/**
	 * Try to read the next unsigned byte from the stream.
	 * 
	 * @return the next byte interpreted as value [0,255], or less than zero if
	 *         end-of-stream is reached
	 * @throws IOException if an exception occurs while reading from the stream
	 */
	public abstract int readUnsignedByte() throws IOException;

	/**
	 * Try to read enough bytes to completely fill toread.
	 * 
	 * @return the count of bytes that were read, or less than zero if
	 *         end-of-stream is reached without having read any data
	 * @throws IOException if an exception occurs while reading from the stream
	 */
	public abstract int readInto(byte[] toread) throws IOException;

	/**
	 * When scale is true the point also feeds the tracked bounds.
	 */
	public abstract Point readPoint(boolean scale) throws IOException;

	/**
	 * Skip over <code>count</code> bytes of the stream.
	 * 
	 * @param count number of bytes to skip
	 * @throws IOException if an exception occurs while reading from the stream
	 */
	public abstract void skipBytes(int count) throws IOException;

	/**
	 * Fills bytes[offset .. offset+count) from the stream.
	 */
	public abstract void readFully(int count, byte[] bytes, int offset) throws IOException;

	/**
	 * Later bounds tracking maps points through this transform.
	 */
	public abstract void setTransform(Matrix transform2);

	/**
	 * Read a fixed size data block from the stream and return that as a byte
	 * array.
	 * 
	 * @param count the number of bytes to read
	 * @return a byte array with the requested count of bytes
	 * @throws IOException if an exception occurs while reading from the stream
	 */
	public abstract byte[] readByteArray(int count) throws IOException;

	/**
	 * This works like readByteArray, but instead of a single read into a byte
	 * array it will read a byte at a time.
	 * 
	 * @param count the number of bytes to read
	 * @return a byte array with the requested count of bytes
	 * @throws IOException if an exception occurs while reading from the stream
	 */
	public abstract byte[] readByteArrayStepwise(int count) throws IOException;

	/**
	 * Read the next 8 bit signed byte from the stream.
	 * 
	 * @return the next byte interpreted as value [-128,127].
	 * @throws IOException if an exception occurs while reading from the stream
	 */
	public abstract byte readSignedByte() throws IOException;

	/**
	 * Each byte becomes an int in [0,255]; end-of-stream throws.
	 */
	public abstract int[] readUnsignedByteArray(int size) throws IOException;

	/**
	 * Read the next byte from the stream, but fail if end-of-stream has alread
	 * been reached.
	 * 
	 * @return the next byte interpreted as value [0,255].
	 * @throws IOException if end-of-stream occured or an exception occurs while
	 *         reading from the stream.
	 */
	public abstract int readByteChecked() throws IOException;

	/**
	 * Reads length UTF-16 code units and ends the text at the first zero unit.
	 */
	public abstract String readUtf16String(int length) throws IOException;

	/**
	 * This reads a boolean from the stream. It will interpret zero as false and
	 * anything else as true.
	 * 
	 * @return false when the next byte is zero, true otherwise
	 * @throws IOException if an exception occurs while reading from the stream
	 */
	public abstract boolean readBoolean() throws IOException;

	/**
	 * Read a 16-bit signed integer.
	 * 
	 * @return the next 16-bit integer interpreted accorinding to the current
	 *         byte order
	 * @throws IOException if an exception occurs while reading from the stream
	 */
	public abstract short readShort() throws IOException;

	public abstract Point[] readShortPointArray(int length) throws IOException;

	/**
	 * Read a 32-bit signed integer.
	 * 
	 * @return the next 32-bit integer interpreted accorinding to the current
	 *         byte order
	 * @throws IOException if an exception occurs while reading from the stream
	 */
	public abstract int readInt32() throws IOException;

	/**
	 * Reads an unsigned 32-bit value and keeps its low 32 bits as an int.
	 */
	public abstract int readIntFromLong() throws IOException;

	/**
	 * Read a 16-bit signed integer.
	 * 
	 * @return the next 16-bit integer interpreted accorinding to the current
	 *         byte order
	 * @throws IOException if an exception occurs while reading from the stream
	 */
	public abstract int readUnsignedShort() throws IOException;

	/**
	 * Read a 16-bit unsigned integer.
	 * 
	 * @return the next 16-bit integer interpreted accorinding to the current
	 *         byte order
	 * @throws IOException if an exception occurs while reading from the stream
	 */
	public abstract int readInt16() throws IOException;

	/**
	 * Same conversion as readIntFromLong.
	 */
	public abstract int readIntFromUnsigned() throws IOException;

	/**
	 * Read a 32-bit unsigned integer.
	 * 
	 * @return the next 32-bit integer interpreted accorinding to the current
	 *         byte order
	 * @throws IOException if an exception occurs while reading from the stream
	 */
	public abstract long readUnsignedInt() throws IOException;

	/**
	 * Read a 32-bit float.
	 * 
	 * @return the next 32-bit float interpreted accorinding to the current byte
	 *         order
	 * @throws IOException if an exception occurs while reading from the stream
	 */
	public abstract float readFloat() throws IOException;

	/**
	 * Read a 16-bit unsigned integer, the same way as readInt16.
	 */
	public abstract int readSigned16() throws IOException;

	/**
	 * 32-bit offset truncated to int.
	 */
	public abstract int readOffset() throws IOException;

	/**
	 * Read a RGB-Color
	 * 
	 * 4Byte - R(1) G(1) B(1) unused(1)
	 * 
	 * @return Android Color object
	 */
	public abstract int readRgbColor() throws IOException;

	public abstract Point readPointDefault() throws IOException;

	/**
	 * Rect at 0,0 whose right and bottom are the two values read.
	 */
	public abstract Rect readSizeRect() throws IOException;

	public abstract Rect readRectSigned() throws IOException;

	public abstract Rect readRect() throws IOException;

	/**
	 * Reads six floats into an affine matrix.
	 */
	public abstract Matrix readMatrix() throws IOException;

	public abstract Point[] readPointArray(int length) throws IOException;


}
