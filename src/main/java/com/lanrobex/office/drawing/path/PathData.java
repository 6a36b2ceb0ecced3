/*
 * Provides stateless helpers and constants for the binary custom-shape arrays. getElement calls
 * getElementSize to locate an element after the header and copies its bytes out, and callers
 * compare stored segment codes against the two-byte constants. The private constructor means the
 * class cannot be instantiated.
 */
package com.lanrobex.office.drawing.path;

import com.lanrobex.office.binary.ByteUtil;

/**
 * The arrays of a binary custom shape (vertices, segments, formulas): a 6-byte header (element
 * count, count allocated, element size) and the elements; and the segment codes as stored, 2 bytes
 * low byte first. The top 3 bits of a code give its kind (0 line, 1 curve, 2 move, 3 close, 4 end,
 * 5 escape) and the rest its count; for an escape, bits 8-12 give the escape and the low byte its
 * vertex count.
 */
public final class PathData {
	/**
	 * Codes are stored low byte first, so LINE_TO is the code 0x0001, which is kind 0 (line) with
	 * count 1; MOVE_TO, 0x4000, is kind 2 with count 0.
	 */
	public static final byte[] LINE_TO = { 0x01, 0x00 };
	public static final byte[] CUBIC_BEZ_TO = { 0x01, 0x20 };
	public static final byte[] MOVE_TO = { 0x00, 0x40 };
	public static final byte[] CLOSE = { 0x01, 0x60 };
	/** End of a path: what follows starts a new one. */
	public static final byte[] FLAG_SET = { 0x00, (byte) 0x80 };
	/** Escape: an arc from centre, size, start angle and swing angle (3 vertices). */
	public static final byte[] ARC_TO = { 0x03, (byte) 0xA1 };
	/** Escape: a quadratic curve (2 vertices). */
	public static final byte[] QUAD_BEZ_TO = { 0x02, (byte) 0xA9 };
	/**
	 * FILL_NONE and STROKE_OFF are escapes whose low byte is 0, so they consume no vertices.
	 */
	public static final byte[] FILL_NONE = { 0x00, (byte) 0xAA };
	public static final byte[] STROKE_OFF = { 0x00, (byte) 0xAB };
	/** Escapes naming the kind of line vertex; the line segment follows. */
	public static final byte[] SEGMENT_PREFIX = { 0x00, (byte) 0xAC };
	public static final byte[] ALT_SEGMENT_PREFIX = { 0x00, (byte) 0xAE };
	public static final byte[] EXT_SEGMENT_PREFIX = { 0x00, (byte) 0xB0 };
	/** Escapes naming the kind of curve vertex; the curve segment follows. */
	public static final byte[] CUBIC_BEZ_TO_MULTI = { 0x00, (byte) 0xAD };
	public static final byte[] NESTED_CUBIC_BEZ = { 0x00, (byte) 0xAF };
	public static final byte[] NESTED_ALT = { 0x00, (byte) 0xB3 };

	private PathData() {
	}

	/**
	 * The size of one element; the stored size 0xFFF0 (negative) means 4, a quarter of its
	 * magnitude.
	 */
	public static int getElementSize(byte[] array) {
		// Offset 4 is the third 2-byte field of the header, which comes after the element count
		// and the allocated count.
		short size = ByteUtil.readShort(array, 4);
		// For example, a stored 0xFFF0 reads as -16, and -(-16) >> 2 gives 4, whereas a positive
		// stored 8 is returned unchanged as 8.
		return size < 0 ? (-size) >> 2 : size;
	}

	/** The bytes of element index, or null when the array does not hold it. */
	public static byte[] getElement(int index, byte[] array) {
		// An array shorter than 6 bytes cannot hold even the header, so getElement returns null.
		if (array == null || array.length < 6 || index < 0)
			return null;
		int size = getElementSize(array);
		// Elements follow the header back to back, so element 2 with size 4 starts at 6 + 2 * 4 =
		// 14.
		int start = 6 + index * size;
		// A size of 0 or below, or an element that would run past the end of the array, gives null
		// rather than a partial copy.
		if (size <= 0 || start + size > array.length)
			return null;
		byte[] element = new byte[size];
		System.arraycopy(array, start, element, 0, size);
		return element;
	}
}
