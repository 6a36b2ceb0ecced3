/*
 * Feeds a lexer one character at a time from a Reader, keeping every character read since the
 * current token began, with its line and column, in three parallel arrays indexed alike. A token
 * starts with beginToken, grows with readChar, can be shortened with backup, and its text and
 * position then come from getImage and the begin and end getters.
 */
package com.lanrobex.office.powerpoint.formula2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * Character source of the token manager: reads the input through a growing buffer, remembers
 * where the current token began, can step back over characters read ahead, and keeps the line
 * and column of every buffered character.
 */
public class CharStream {
	private final Reader reader;
	private char[] buffer = new char[4096];
	private int[] lines = new int[4096];
	private int[] columns = new int[4096];
	/** Index of the last character handed out; -1 before the first. */
	private int position = -1;
	/** Number of characters held in the buffer. */
	private int available;
	private int tokenBegin;
	private int line;
	private int column;
	private boolean previousCr;
	private boolean previousLf;

	public CharStream(InputStream stream, String encoding, int startLine, int startColumn)
			throws UnsupportedEncodingException {
		this.reader = encoding == null ? new InputStreamReader(stream) : new InputStreamReader(stream, encoding);
		this.line = startLine;
		// One less than the start column because track adds one before storing, so the first
		// character gets startColumn.
		this.column = startColumn - 1;
	}

	/**
	 * Starts a new token at the next character and returns that character.
	 */
	public char beginToken() throws IOException {
		char c = readChar();
		tokenBegin = position;
		return c;
	}

	public char readChar() throws IOException {
		// After a backup, characters already buffered are handed out again without touching the
		// reader or the line counts.
		if (position + 1 < available) {
			position++;
			return buffer[position];
		}
		if (available == buffer.length)
			grow();
		int read = reader.read();
		// End of input is reported as an exception rather than a sentinel character.
		if (read == -1)
			throw new IOException("end of input");
		char c = (char) read;
		buffer[available] = c;
		track(c, available);
		available++;
		position++;
		return c;
	}

	/**
	 * Steps back over the last amount characters, so readChar returns them again.
	 */
	public void backup(int amount) {
		position -= amount;
	}

	/**
	 * The text from the start of the current token to the last character read.
	 */
	public String getImage() {
		return new String(buffer, tokenBegin, position - tokenBegin + 1);
	}

	public int getBeginLine() {
		return lines[tokenBegin];
	}

	public int getBeginColumn() {
		return columns[tokenBegin];
	}

	public int getEndLine() {
		return lines[position];
	}

	public int getEndColumn() {
		return columns[position];
	}

	private void track(char c, int index) {
		column++;
		if (previousLf) {
			previousLf = false;
			line++;
			column = 1;
		} else if (previousCr) {
			previousCr = false;
			if (c == '\n') {
				previousLf = true;
			} else {
				line++;
				column = 1;
			}
		}
		if (c == '\r')
			previousCr = true;
		else if (c == '\n')
			previousLf = true;
		lines[index] = line;
		columns[index] = column;
	}

	/**
	 * Characters before the current token are no longer needed, so they are dropped before the
	 * buffer is enlarged.
	 */
	private void grow() {
		int keep = available - tokenBegin;
		// With 4096 slots and tokenBegin 4000, 96 characters move to the front and the size stays
		// 4096; with tokenBegin 0 the size doubles to 8192.
		int size = Math.max(buffer.length, keep * 2);
		char[] newBuffer = new char[size];
		int[] newLines = new int[size];
		int[] newColumns = new int[size];
		System.arraycopy(buffer, tokenBegin, newBuffer, 0, keep);
		System.arraycopy(lines, tokenBegin, newLines, 0, keep);
		System.arraycopy(columns, tokenBegin, newColumns, 0, keep);
		buffer = newBuffer;
		lines = newLines;
		columns = newColumns;
		position -= tokenBegin;
		available = keep;
		tokenBegin = 0;
	}
}
