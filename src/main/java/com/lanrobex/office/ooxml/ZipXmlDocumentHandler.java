/*
 * Opens named entries of a zip package as input streams for parsing. Each opened entry's size is
 * stored in totalBytes, so after several calls only the last entry's size is kept.
 */
package com.lanrobex.office.ooxml;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Document handler that reads its XML parts from entries in a zip package.
 */
public abstract class ZipXmlDocumentHandler extends XmlDocumentHandler {
	protected ZipFile zipFile;

	/**
	 * This constructor passes no context and relies on the superclass's no-argument constructor.
	 */
	public ZipXmlDocumentHandler(ZipFile zipFile) {
		this.zipFile = zipFile;
	}

	public ZipXmlDocumentHandler(ZipFile zipFile, Object context) {
		super(context);
		this.zipFile = zipFile;
	}

	/**
	 * A missing entry raises ParseErrorException, and the entry's uncompressed size, or -1 if
	 * unknown, is recorded for progress reporting.
	 */
	public final InputStream openEntry(String name) throws Exception {
		ZipEntry fileEntry = zipFile.getEntry(name);
		if (fileEntry == null) throw new ParseErrorException();
		totalBytes = fileEntry.getSize();
		return zipFile.getInputStream(fileEntry);
	}

}
