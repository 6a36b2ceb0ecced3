/*
 * Sorts a file into DOC, DOCX or plain text by its content. Compound files are split by
 * CompoundFileSystem, a ZIP local-file signature means DOCX, and anything else counts as plain
 * text.
 */
package com.lanrobex.office.wio.shapes;

import com.lanrobex.office.compound.filesystem.core.CompoundFileSystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public final class FormatDetector {
	
	public static enum FileType {
		UNKNOWN(""),
		PLAIN_TEXT("txt"),
		DOC("doc"),
		DOCX("docx");
		
		FileType(String extension) {
		this.extension = extension;
		}
		
		 private String extension;
	}
	
	public static FileType detect(File inputFile)
			throws FileNotFoundException {
		// Opening read-only throws FileNotFoundException for a missing or unreadable file. The
		// handle is closed in finally, and close errors are ignored.
		final RandomAccessFile file = new RandomAccessFile(inputFile, "r");
		FileType doDetect = FileType.UNKNOWN;

		try {
			doDetect = doDetect(file, inputFile);
		} finally {
			try {
				file.close();
			} catch (final Exception e) {
				// Ignored.
			}
			System.gc(); 
		}

		return doDetect;
	}
	
	private static FileType doDetect(RandomAccessFile file, File inputFile){
		// Compound files are split by CompoundFileSystem.isDocx, and a ZIP header means DOCX. Every other
		// file is reported as PLAIN_TEXT, whatever its name.
		if (CompoundFileSystem.isCompoundFile(file)) {
			return CompoundFileSystem.isDocx(file) ? FileType.DOCX : FileType.DOC;
		}else if (hasZipHeader(file)) {
			// Definitely DOCX file.
			return FileType.DOCX;
		} else if (inputFile.getName().toLowerCase().endsWith("." + FileType.PLAIN_TEXT.extension)) {
			return FileType.PLAIN_TEXT;
		} else {
			return FileType.PLAIN_TEXT;
		}
	}

	/**
	 * 不抛异常版。
	 */
	private static boolean hasZipHeader(RandomAccessFile input) {

		boolean result = false;
		try {
			input.seek(0);
			final int header = input.readInt();
			// hasZipHeader closes the shared handle itself, so it must stay the last check that
			// reads the file. A file shorter than four bytes fails readInt and yields false.
			input.close();
			result = header == 0x504B0304;
		} catch (final Exception e) {
			// Ignored.
		}
		return result;
	}
}
