/*
 * Imports a plain text file into the document model as one paragraph per line, each with the style
 * resolved for "Plain Text". load prepares the model, and decodeFile then streams the file through
 * a CharsetDecoder in 8192-byte chunks. processChars turns CR, LF and CRLF into calls to newLine
 * and collects all other characters in a buffer, which flushBuffer appends as text. After
 * decoding, load closes the last paragraph if the text did not end with a break, then ends the
 * section and reloads the model. The fields keep decode state between chunks, so a CRLF split
 * across two reads still counts as one break.
 */
package com.lanrobex.office.wio.text;

import com.lanrobex.office.p.EncodingDetector;
import com.lanrobex.office.wio.docmodel.EditCommands;
import com.lanrobex.office.wio.docmodel.ValueHolder;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.shapes.DocumentLoadTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * 文本文件加载
 */
public final class PlainTextLoader extends DocumentLoadTask {
	/**
	 * Set true by newLine and false by any other character; it starts false, so even an empty file
	 * produces one paragraph.
	 */
	private transient boolean lastWasNewline;

	private transient IntProperty paragraphStyle;

	/**
	 * Kept across processChars calls, so an LF right after a CR, even one in the next chunk, does
	 * not start a second paragraph.
	 */
	private transient char lastChar;

	/**
	 * Holds pending text; it is flushed when full, at each line break and at the end of decoding.
	 */
	private transient CharBuffer buffer = CharBuffer.allocate(8192);

	protected transient RandomAccessFile file;

	private transient EditCommands docWriter;

	private String encodingName;

	public PlainTextLoader(String encoding) {
		super();
		this.encodingName = encoding;
	}


	@Override
	protected final void load() throws Exception {
		file = new RandomAccessFile(mInputFile, "r");
		mModel.ensureFontIndex();
		mModel.setParagraphDefaults(new ParagraphDefaults());
		mModel.addDefaultTheme();
		int index = mModel.resolveStyleIndex("Plain Text");
		// Without the style, load returns before decoding and writes nothing.
		if (index != -1) {
			paragraphStyle = IntProperty.valueOf(index);
			docWriter = mModel.getEditCommands();
		} else
			return;

		decodeFile();

		// For example, "a\nb" ends on b, so this adds the second paragraph; "a\n" has already
		// ended its paragraph and adds nothing.
		if (!lastWasNewline) {
			newLine();
		}

		docWriter.endSection();
		docWriter.release();
		mModel.reload();
	}

	private void processChars(CharBuffer chars) throws Exception {
		// Callers flip the buffer first, so the limit is the number of decoded characters and each
		// get consumes one of them.
		int len = chars.limit();
		for (int i = 0; i < len; i++) {
			char nextChar = chars.get();
			if (nextChar == '\r') {
				newLine();
			} else if (nextChar == '\n') {
				// For example, "x\r\ny" gives one break, at the \r, and skips the \n, while
				// "x\n\ny" gives two.
				if (lastChar != '\r') {
					newLine();
				}
			} else {

				buffer.put(nextChar);
				lastWasNewline = false;

				// Flushing as soon as the buffer is full keeps the next put from overflowing the
				// 8192 chars.
				if (buffer.position() == buffer.limit()) {
					flushBuffer();
				}
			}
			lastChar = nextChar;
		}
	}

	private void flushBuffer() throws Exception {
		((Buffer) buffer).flip();
		if (buffer.limit() > 0)
			docWriter.appendText(buffer);

		((Buffer) buffer).clear();
	}

	private void newLine() throws Exception {
		flushBuffer();
		
		// The newline is appended as text before the span and paragraph close, and each paragraph
		// gets the Plain Text style at property 0.
		docWriter.appendText("\n");
		docWriter.endSpan();
		ParagraphDefaults par = new ParagraphDefaults();
		par.put(0, paragraphStyle);
		docWriter.setParagraphProperties(par);
		docWriter.endParagraph();

		lastWasNewline = true;
	}

	private void decodeFile() throws Exception {
		int offset = 0;

		EncodingDetector.BomInfo bomInfo = new EncodingDetector.BomInfo();
		EncodingDetector.detectBom(file, bomInfo, true);  

		if (encodingName == null || encodingName.length() == 0) {
			encodingName = bomInfo.encoding;
		} else {
			encodingName = EncodingDetector.resolveEncoding(encodingName);
		}

		Charset inputEncoding;
		inputEncoding = Charset.forName(encodingName);
		CharsetDecoder decoder = inputEncoding.newDecoder();
		decoder = inputEncoding.newDecoder();
		// Bad or unmappable bytes become replacement characters rather than stopping the load.
		decoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
		decoder.onMalformedInput(CodingErrorAction.REPLACE);

		CharBuffer cb = CharBuffer.allocate(8192);
		ByteBuffer bb = ByteBuffer.allocateDirect(8192);

		// skip the byte order mark only when it belongs to the chosen encoding
		if (bomInfo.encoding != null) {
			// For example, a requested UTF-16 skips a BOM detected as any UTF-16 variant, while a
			// requested UTF-8 with a detected UTF-16LE BOM reads from byte 0.
			if ("UTF-16".equalsIgnoreCase(encodingName)) {
				if (bomInfo.encoding.startsWith("UTF-16")) {
					offset = bomInfo.bomLength;
				}
			} else if (bomInfo.encoding.equalsIgnoreCase(encodingName)) {
				offset = bomInfo.bomLength;
			}
		}
		file.seek(offset); 

		ReadableByteChannel rbc = file.getChannel();
		try {
			decoder.reset();


			while ((rbc.read(bb)) != -1) {
				((Buffer) bb).flip();
				// Passing false lets the decoder leave an incomplete multibyte sequence in bb, and
				// compact keeps it for the next read.
				decoder.decode(bb, cb, false);
				((Buffer) cb).flip();
				processChars(cb);
				((Buffer) cb).clear();
				bb.compact();
				// Scales progress to 0..1000 using long math; an empty file never gets here,
				// because its first read returns -1.
				setProgress((int) (1000L * file.getFilePointer() / file.length()));
			}
			
			((Buffer) bb).flip();

			// With endOfInput true, leftover bytes are decoded (a truncated sequence becomes a
			// replacement), and flush writes out any state the decoder still holds.
			decoder.decode(bb, cb, true);
			decoder.flush(cb);
			((Buffer) cb).flip();
			processChars(cb);
			// Appends the text after the last break, which load may then close with newLine.
			flushBuffer();
		} finally {
			rbc.close();
		}
	}

	@Override
	protected final boolean checkEncrypted() throws Exception {
		return false;
	}

	/**
	 * Does nothing; the work happens in load.
	 */
	@Override
	public final void setInput(File sourceFile, ValueHolder seekable) throws Exception {
	}

	/**
	 * Nulls the buffer and writer afterwards, so load cannot run again on this instance.
	 */
	@Override
	public final void clearReferences() throws Exception {
		// Skips the close if load never opened the file.
		if (file != null)
			file.close();
		file = null;
		buffer = null;
		docWriter = null;
		super.clearReferences();
	}

}
