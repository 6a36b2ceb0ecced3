package com.lanrobex.io;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Implements DataReader on top of readUnsignedByte and readInto, honoring bigEndian.
 */
public abstract class StreamReader implements DataReader {

    protected boolean bigEndian;
    protected InputStream input;

    /**
     * Row-major 3x3 transform for bounds tracking, identity until setTransform is called.
     */
    protected float[] matrix = new float[9];
    protected boolean hasMatrix = false;
    
    /**
     * Bounds start inverted so the first point sets all four.
     */
    public float maxY = -9.223372E18F;
    public float maxX = -9.223372E18F;
    public float minY = 9.223372E18F;
    public float minX = 9.223372E18F;

    {
        matrix[0] = 1;
        matrix[1] = 0;
        matrix[2] = 0;
        
        matrix[3] = 0;
        matrix[4] = 1;
        matrix[5] = 0;
        
        matrix[6] = 0;
        matrix[7] = 0;
        matrix[8] = 1;
    }    
    
    public final InputStream getInputStream() {
    	return input;
    }

    /** Read the next 8 bit signed byte from the stream. 
     * @return the next byte interpreted as value [-128,127]. 
     * @throws IOException if an exception occurs while reading from the stream
     */
    @Override
    public final byte readSignedByte() throws EOFException, IOException  {
    	int result = readUnsignedByte();
    	if (result < 0) {
    		throw new EOFException();
    	}
    	byte bin = (byte) result;
		return bin;
		/* this casting is handled intrinsically */
    }

    /** Read a fixed size data block from the stream and return that as a byte array.
     * @param size the number of bytes to read
     * @return a byte array with the requested count of bytes
     * @throws IOException if an exception occurs while reading from the stream
     */
    @Override
    public final byte[] readByteArray(int size) throws IOException{
		// Starts at no more than 4096 and grows as data arrives, so a huge count from a bad file
		// cannot allocate everything up front.
		byte [] toread = new byte[initialCapacity(size)]; //toread will automatically be zero initialized
		int filled = 0;
		while (filled < size) {
			if (filled == toread.length)
				toread = Arrays.copyOf(toread, grownCapacity(toread.length, size));
			int chunk = toread.length - filled;
			// Each pass asks only for the room currently allocated, then the array grows.
			readFully(chunk, toread, filled);
			filled += chunk;
		}
		return toread;
    }
    
    /**This works like readByteArray, but instead of a single read into a
     * byte array it will read a byte at a time. 
     * @param count the number of bytes to read
     * @return a byte array with the requested count of bytes
     * @throws IOException if an exception occurs while reading from the stream
     */
    @Override
    public final byte[] readByteArrayStepwise(int count) throws IOException {
    	byte [] toreturn = new byte[initialCapacity(count)];
    	for (int i=0; i < count; i++) {
    		if (i == toreturn.length)
    			toreturn = Arrays.copyOf(toreturn, grownCapacity(toreturn.length, count));
    		toreturn[i] = readSignedByte();
    	}
    	return toreturn;
    }
    
    /**
     * Reads <code>length</code> bytes into <code>bytes</code> starting at
     * <code>offset</code>, through a buffer of at most 2048 bytes.
     * @throws IOException 
     */
    @Override
    public final void readFully(int length, byte [] bytes, int offset) throws IOException {
    	// Uses full 2048-byte buffers until fewer than 2048 remain; after that a buffer sized to
    	// the exact remainder.
    	int stop = length - 2048;
    	byte [] data = null;
    	if (stop >= 0)
    		data = new byte[2048];
    	int count = 0;
    	while (count < length) {
    		// Once past stop, a buffer sized to the remainder keeps readInto from reading beyond
    		// length.
    		if (count > stop) {
    			//we'll have to recreate the data buffer
    			int remaining = length - count;
    			data = new byte[remaining];
    		}
    		instanceL: {
    			int result = readInto( data );
				if (result > 0) {
    				System.arraycopy(data, 0, bytes, count+offset, result);
    				count+= result;
    			} else if (result < 0) {
    				throw new EOFException();
    			} else {
    				// A zero-byte read leaves count unchanged so the loop tries again.
    				break instanceL;
    			}
    		}
		}
    }
    
    /** Read the next byte from the stream, but fail if end-of-stream has
     * alread been reached.
     * @return the next byte interpreted as value [0,255]. 
     * @throws IOException if end-of-stream occured or an exception occurs while reading from the stream.
     */
    @Override
    public final int readByteChecked() throws IOException {
    	int result = readUnsignedByte();
    	if (result < 0) {
    		throw new EOFException();
    	}
    	return result;
    }
    
    @Override
    public final int[] readUnsignedByteArray(int size) throws IOException {
    	int [] toret = new int[initialCapacity(size)];
    	for (int i = 0; i < size; i++) {
    		if (i == toret.length)
    			toret = Arrays.copyOf(toret, grownCapacity(toret.length, size));
    		int next = readUnsignedByte();
    		if (next < 0)
    			throw new EOFException();
    		toret[i] = next;
    	}
    	return toret;
    }

    @Override
    public final boolean readBoolean() throws IOException {
    	return readSignedByte() != 0;
    }

    /** Read a 16-bit signed integer.
     * @return the next 16-bit integer interpreted accorinding to the current
     * byte order
     * @throws IOException if an exception occurs while reading from the stream
     */
    @Override
    public final short readShort() throws IOException {
    	int first = readByteChecked();
    	int second = readByteChecked();
    	short out = 0;
    	if (bigEndian){
	    	// With bigEndian set, the first byte is the low one; e.g. 0x34,0x12 gives 0x1234. The
	    	// flag is applied in this sense throughout.
	    	out = (short) (first + (second << 8));
	    } else {
	    	out = (short) ((first << 8) + second);
	    }
    	return out;
    }

    /** Read a 16-bit signed integer.
     * @return the next 16-bit integer interpreted accorinding to the current
     * byte order
     * @throws IOException if an exception occurs while reading from the stream
     */
    @Override
    public final int readUnsignedShort() throws IOException {
    	int result = 0;
    	if (bigEndian)
    		result = readByteChecked() | (readSignedByte() << 8);
    	else
    		result = (readSignedByte() << 8) | readByteChecked();
    	return result;
    }

    /** Read a 16-bit unsigned integer.
     * @return the next 16-bit integer interpreted accorinding to the current
     * byte order
     * @throws IOException if an exception occurs while reading from the stream
     */
    @Override
    public final int readInt16() throws IOException {
    	int ret = 0;
    	int first = readByteChecked();
    	int second = readByteChecked();
    	if(bigEndian)
    		ret = first + (second << 8);
    	else
    		ret = (first << 8) + second;
    	return ret;
    }

    /** Read a 32-bit signed integer.
     * @return the next 32-bit integer interpreted accorinding to the current
     * byte order
     * @throws IOException if an exception occurs while reading from the stream
     */
    private int readInt322() throws IOException {
    	int ret = 0;
    	
    	int first = readByteChecked();
    	int second = readByteChecked();
    	int third = readByteChecked();
    	int fourth = readByteChecked();
    	
    	if(bigEndian)
    		ret = first    + (second << 8)
    		    + (third << 16) + (fourth << 24);
    	else
    		ret = (first << 24) + 
                 ((second << 16) + 
                 ((third << 8) + fourth));
    	return ret;
    }
    
    @Override
    public final int readIntFromUnsigned() throws IOException {
    	long sign = readUnsignedInt();
    	return (int)sign;
    }

    /** Read a 32-bit unsigned integer.
     * @return the next 32-bit integer interpreted accorinding to the current
     * byte order
     * @throws IOException if an exception occurs while reading from the stream
     */
    @Override
    public final long readUnsignedInt() throws IOException {
    	long ret = 0;
    	
    	long first = readByteChecked();
    	long second = readByteChecked();
    	long third = readByteChecked();
    	long fourth = readByteChecked();    	
    	
    	if(bigEndian)
    		ret = first    + (second << 8)
    		    + (third << 16) + (fourth << 24);
    	else
    		ret = (first << 24) + 
                 ((second << 16) + 
                 ((third << 8) + fourth));
    	return ret;
    }
    
    @Override
    public final int readInt32() throws IOException {
    	return readInt322();
    }

    @Override
    public final int readIntFromLong() throws IOException {
    	return (int) readUnsignedInt();
    }

    /** Read a 32-bit float.
     * @return the next 32-bit float interpreted accorinding to the current
     * byte order
     * @throws IOException if an exception occurs while reading from the stream
     */
    @Override
    public final float readFloat() throws IOException {
    	int bits = readInt322();
    	return Float.intBitsToFloat(bits);
    }

    /** Read a 16-bit unsigned integer, the same way as readInt16.
     */
    @Override
    public final int readSigned16() throws IOException {
    	int tmp = readInt16();
		return tmp;
    }

    @Override
    public final int readOffset() throws IOException {
    	long tmp = readUnsignedInt();
		return (int) tmp;
    }
    
    @Override
    public final String readUtf16String(int length) throws IOException {
    	if (length < 0 || length > Integer.MAX_VALUE / 2)
    		throw new IOException("Invalid string length: " + length);
    	byte [] stringdata = readByteArray(length * 2);
    	// With no zero code unit the whole array is decoded.
    	int posFirstNull = length * 2;
	    for (int i = 0; i < length * 2; i+= 2) {
	    	// Only zero units aligned on even byte offsets end the string.
	    	if (stringdata[i] == 0 && stringdata[i + 1] == 0) {
	    		posFirstNull = i;
	    		break;
	    	}
	    }
	    String btest = new String(stringdata, 0, posFirstNull, "UTF-16LE");
	    return btest;
    }

    /**
     * Read a RGB-Color
     * 
     * 4Byte - R(1) G(1) B(1) unused(1)
     * 
     * @return Android Color object
     */
    @Override
    public final int readRgbColor() throws IOException {
		int red = readByteChecked();
		int green = readByteChecked();
		int blue = readByteChecked();
		// The fourth, unused byte is read and discarded but must be present.
		readSignedByte();

		return Color.rgb(red, green, blue);
	    }
    
    @Override
    public final Point [] readShortPointArray(final int length) throws IOException {
    	Point [] toreturn = new Point[initialCapacity(length)];
    	for (int i = 0; i < length; i++) {
    		if (i == toreturn.length)
    			toreturn = Arrays.copyOf(toreturn, grownCapacity(toreturn.length, length));
    		// Each pair of 16-bit values also extends the tracked bounds.
    		toreturn[i] = makePoint(readShort(), readShort());
    	}
    	return toreturn;
    }
    
    @Override
    public final Point readPointDefault() throws IOException {
    	return readPoint(true);
    }

    /**
     * Reads x and y as two 32-bit integers; when <code>stretch</code> is set
     * the point also extends the tracked bounds.
     */
    @Override
    public final Point readPoint(boolean stretch) throws IOException {
    	int x = readInt322();
    	int y = readInt322();
    	Point retpoint = null;
    	if (stretch) {
    		retpoint = makePoint(x, y);
    	} else {
    		retpoint = new Point(x, y);
    	}
    	return retpoint;
    }

    @Override
    public final Point[] readPointArray(final int length) throws IOException {
    	Point [] toret = new Point[initialCapacity(length)];
    	for (int i = 0; i < length; i++) {
    		if (i == toret.length)
    			toret = Arrays.copyOf(toret, grownCapacity(toret.length, length));
    		toret[i]=readPoint(true);
    	}
    	return toret;
    }

    @Override
    public final Rect readSizeRect() throws IOException {
    	// Right is read before bottom since Java evaluates arguments left to right.
    	return new Rect(0,0,readInt322(),readInt322());
    }
    
    @Override
    public final Rect readRectSigned() throws IOException {
    	// Values are unsigned 16-bit, in [0,65535].
    	int left = readInt16();
    	int top = readInt16();
    	int right = readInt16();
    	int bottom = readInt16();
    	return new Rect(left,top,right,bottom);
    }

    @Override
    public final Rect readRect() throws IOException {
    	int left = readInt322();
    	int top = readInt322();
    	int right = readInt322();
    	int bottom = readInt322();
    	return new Rect(left,top,right,bottom);
    }
    
    @Override
    public final Matrix readMatrix() throws IOException {
    	Matrix m = new Matrix();
    	
    	float af = Float.intBitsToFloat(readInt322());
    	float bf = Float.intBitsToFloat(readInt322());
    	
    	
    	float cf = Float.intBitsToFloat(readInt322());
    	float df = Float.intBitsToFloat(readInt322());
    	
    	float ef = Float.intBitsToFloat(readInt322());
    	float ff = Float.intBitsToFloat(readInt322());

        // The record holds eM11, eM12, eM21, eM22, eDx, eDy, which map x' = x*eM11 + y*eM21 + eDx
        // and y' = x*eM12 + y*eM22 + eDy; the rows of the matrix are therefore a,c,e / b,d,f.
        float[] matrix = new float[] {
        		af,cf,ef, 
                bf,df,ff, 
                0,0,1 };
        m.setValues(matrix);
    	
    	return m;
    }
    
    @Override
    public final void setTransform(Matrix transform) {
    	// Copies the matrix's values; later changes to the argument have no effect.
    	transform.getValues(matrix);
    	hasMatrix = true;
    }
    
    /**
     * Grows the min/max box by the point, transformed first if a matrix was set.
     */
    public final void expandBounds(float x, float y) {
        if (hasMatrix) {
        	final float ox = x;
        	final float oy = y;
            x = (matrix[0] * ox + matrix[1] * oy + matrix[2]);
            y = (matrix[3] * ox + matrix[4] * oy + matrix[5]);    	
        }
    	if (x > maxX)
    		maxX = x;
    	if (y > maxY)
    		maxY = y;
    	if (x < minX)
    		minX = x;
    	if (y < minY)
    		minY = y;
    }

    private Point makePoint(int x, int y) {
    	this.expandBounds(x, y);
    	return new Point(x,y);
    }

    /**
     * Rejects negative counts; caps the first allocation at 4096.
     */
    private static int initialCapacity(int count) throws IOException {
    	if (count < 0)
    		throw new IOException("Invalid count: " + count);
    	return Math.min(count, 4096);
    }

    private static int grownCapacity(int length, int count) {
    	// Doubles with a floor of 16, never past count; e.g. 4096 with count 10000 becomes 8192,
    	// then 10000.
    	return (int) Math.min(count, Math.max(16L, length * 2L));
    }
    
}
