/*
 * Provides file helpers: a stream copy, a check whether a Word document is encrypted by reading
 * its file information block from the compound file streams, and a peek at the first byte of a
 * stream. Exceptions from checkDocument reach callers of isEncrypted as an IOException wrapping
 * them, while OutOfMemoryError passes through unchanged.
 */
package com.lanrobex.office.word.helpers;

import com.lanrobex.office.exceptions.LimitExceededException;
import com.lanrobex.office.wio.anchor.DocumentStreams;
import com.lanrobex.office.wio.anchor.SectorStreamReader;
import com.lanrobex.office.wio.sprm.WordFib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
	/**
	 * Copy the file denoted be src to dest. It's not smart, it just fully
	 * copies the file using streams.
	 */
	public static void copyFile(File src, File dest) throws IOException {
		FileInputStream in = new FileInputStream(src);
		FileOutputStream out = new FileOutputStream(dest);
		final int bufSize = 8196;
		byte[] buf = new byte[bufSize];
		while (true) {
			// read returns -1 only at end of stream, and only len bytes are written because the
			// last read may fill part of the buffer.
			int len = in.read(buf);
			if (len < 0) {
				break;
			} else {
				out.write(buf, 0, len);
			}
		}
		in.close();
		out.close();
	}

	public static boolean isEncrypted(File f) throws IOException, OutOfMemoryError {
		try {
			return FileUtils.checkDocument(new DocumentStreams(f, true));
		} catch (Exception e) {
			IOException ioe = new IOException();
			ioe.initCause(e);
			throw ioe;
		} finally {
			// A collection is requested after every check, whether it succeeded or failed.
			System.gc();
		}
	}

	private static boolean checkDocument(DocumentStreams poiFs)
			throws IOException, OutOfMemoryError {
		try {
			SectorStreamReader fs = poiFs.getWordDocumentStream();
			WordFib fib = new WordFib(fs);
			// An unsupported block raises LimitExceededException before the encryption flag is
			// read.
			if (fib.isUnsupported()) {
				throw new LimitExceededException();
			}
			else if (!fib.isEncrypted()) {

				// False is returned only for a supported, unencrypted document; every other normal
				// path falls through to return true.
				return false;
			}
		} catch (OutOfMemoryError e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			IOException ioe = new IOException();
			ioe.initCause(e);
			throw ioe;
		}

		return true;
	}

	public static boolean hasOleHeader(InputStream inputStream) throws IOException {
		try {
			// One byte is consumed and compared with 0xD0, the first byte of the compound file
			// signature. End of stream reads as -1 and gives false.
			return inputStream.read() == 0xd0;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			IOException ioe = new IOException();
			ioe.initCause(e);
			throw ioe;
		}
	}
}
