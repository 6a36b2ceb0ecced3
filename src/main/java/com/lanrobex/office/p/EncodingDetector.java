/*
 * Chooses a text encoding for a file. detectBom reads up to three leading bytes and recognizes
 * UTF-16LE, UTF-16BE and UTF-8 byte-order marks, recording the mark's length so the caller can
 * skip it. With no mark, resolveEncoding substitutes the language-based charset name, or the
 * platform charset if that is unsupported.
 */
package com.lanrobex.office.p;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** Detects the text encoding of a document. */
public class EncodingDetector {
	private EncodingDetector() {
	}

	@Nonnull
	public static String resolveEncoding(@Nullable String encoding) {
		if (encoding == null || !Charset.isSupported(encoding)) {
			encoding = LanguageCharsets.defaultCharsetName();
			if (!Charset.isSupported(encoding)) {
				encoding = Charset.defaultCharset().displayName();
			}
		}
		return encoding;
	}

	public static void detectBom(@Nonnull RandomAccessFile file,
			@Nonnull BomInfo out, boolean charsetUnknown) throws IOException {
		// maybe there is a BOM
		byte[] bom = new byte[3];
		// The file pointer advances past every byte read even when no mark matches; bomLength
		// stays 0 in that case, so it tells how many bytes belong to the mark, not how many were
		// consumed.
		int len = file.read(bom);
		if (len < 0) len = 0;

		assert out != null;
		out.encoding = null;
		out.bomLength = 0;

		if (len >= 2) {
			int b0 = bom[0] & 0xff;
			int b1 = bom[1] & 0xff;
			if (b0 == 0xff && b1 == 0xfe) {
				// UTF-16LE
				out.encoding = "UTF-16LE";
				out.bomLength = 2;
			} else if (b0 == 0xfe && b1 == 0xff) {
				// UTF-16BE
				out.encoding = "UTF-16BE";
				out.bomLength = 2;
			} else if (len >= 3 && b0 == 0xef && b1 == 0xbb
					&& (bom[2] & 0xff) == 0xbf) {
				// UTF-8
				out.encoding = "UTF-8";
				out.bomLength = 3;
			}
		}

		out.encoding = resolveEncoding(out.encoding);
	}

	public static final class BomInfo {
		public String encoding;
		public int bomLength;
	}
}
