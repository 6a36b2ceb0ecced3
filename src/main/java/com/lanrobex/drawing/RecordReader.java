package com.lanrobex.drawing;

import android.util.Log;

import com.lanrobex.io.DataReader;
import com.lanrobex.io.StreamReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/**
 * Base for format readers; position counts bytes consumed through readUnsignedByte, readInto and
 * skipBytes so record offsets can be checked.
 */
public abstract class RecordReader<R extends DrawOp, H extends ImageInfo> extends StreamReader implements DataReader {

	protected long position = 0;
	protected Chunk currentChunk;
	
	private RecordReader(InputStream input) {
        this.input = input;
    }
	
	public RecordReader(InputStream input, boolean bigEndian) {
        this(input);
        this.bigEndian = bigEndian;
    }

    /** Read a single record. */
    public abstract R readRecord() throws IOException;

    public abstract H readHeader() throws IOException;
	
	/**
	 * Moves the stream forward to offset + parent.length by reading and discarding; if already
	 * past that point it only logs, since a stream cannot move back.
	 */
	protected final void checkOffset(long offset, Chunk parent) throws IOException {
		if (position < (offset + parent.length)) {
			// The gap is narrowed to int, so a target more than Integer.MAX_VALUE bytes ahead
			// wraps.
			int skip = (int)((offset + parent.length) - position);
			this.readByteArray(skip);
		} else if (position > (offset + parent.length)) {
			Log.e("READ", "OVERREAD HERE! POSSIBLE CRASH! current pos: " + position + " should be at pos: " + (offset + parent.length) + " starting pos: " + offset + " len: " + parent.length);
		}
	}

	@Override
	public final int readUnsignedByte() throws IOException {
		// Counted before the read, so a -1 at end-of-stream still advances position by one.
		position++;
		return getInputStream().read();
	}
	
	@Override
	public final int readInto(byte [] toread) throws IOException {
		InputStream s = getInputStream();
		int readb = s.read(toread);
		// A -1 from read at end-of-stream is added as-is and moves position back by one.
		position += readb;
		return readb;
	}
	
	@Override
	public final void skipBytes( int skip ) throws IOException {
		//check to see if our input stream is an instance of InflaterInputStream
		//if it is, then do an explicit read loop
		//for a normal input stream, just use skip and increment the position.
		if (skip <= 0) {
			return;
		}
		Class<InflaterInputStream> classz = InflaterInputStream.class;
		InputStream s = getInputStream();
		// Plain streams use skip; the loop stops once skip returns 0 so a stalled stream cannot
		// spin forever.
		if ( !classz.isInstance(s) ) {
			long actualSkipCount = 0;
			do {
				actualSkipCount = s.skip( skip );
				skip -= actualSkipCount;
				position += actualSkipCount;
			} while ( actualSkipCount > 0 && skip > 0);
		} else {
			// For an InflaterInputStream the bytes are read into a scratch buffer of at most 4096
			// bytes instead of calling skip.
			int remainder = skip;
			byte [] skipBytes = new byte[ Math.min(skip, 4096) ];
			int actualSkipCount;
			do {
				int nextSkip = Math.min(remainder,skipBytes.length);
				// A -1 here makes remainder grow and position drop by one before the loop exits.
				actualSkipCount = s.read(skipBytes, 0, nextSkip);
				remainder -= actualSkipCount;
				position += actualSkipCount;
			} while (remainder > 0 && actualSkipCount > 0);
		}
	}
    
}
