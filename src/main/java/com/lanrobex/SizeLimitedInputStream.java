/*
 * Counts down a byte budget as bytes pass through read and skip. Once the budget reaches zero,
 * every read reports end of stream and the wrapped stream is left unread past the limit.
 */
package com.lanrobex;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Passes on at most limit bytes of the stream it wraps, then reports the end of the stream.
 */
public final class SizeLimitedInputStream extends FilterInputStream {

	/**
	 * Bytes still allowed through; a limit of 0 or less makes the first read return -1.
	 */
	private long remaining;

	public SizeLimitedInputStream(InputStream in, long limit) {
		super(in);
		this.remaining = limit;
	}

	@Override
	public int read() throws IOException {
		if (remaining <= 0) {
			return -1;
		}
		int b = in.read();
		if (b >= 0) {
			remaining--;
		}
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (remaining <= 0) {
			return -1;
		}
		// The request is cut to the budget, so asking for 100 bytes with 30 left asks the wrapped
		// stream for at most 30; the cast is safe because the minimum never exceeds len.
		int n = in.read(b, off, (int) Math.min(len, remaining));
		if (n > 0) {
			remaining -= n;
		}
		return n;
	}

	@Override
	public long skip(long n) throws IOException {
		long skipped = in.skip(Math.min(n, remaining));
		if (skipped > 0) {
			remaining -= skipped;
		}
		return skipped;
	}

	@Override
	public int available() throws IOException {
		return (int) Math.min(in.available(), remaining);
	}

	/**
	 * Marking is refused because a reset on the wrapped stream would rewind it without restoring
	 * remaining.
	 */
	@Override
	public boolean markSupported() {
		return false;
	}
}
