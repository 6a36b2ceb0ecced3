/*
 * Only passes the zip up to ZipPartSource, whose methods do all the opening and parsing.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens the notes master part and its relationships.
 */
public final class NotesMasterSource extends ZipPartSource {

	public NotesMasterSource(ZipFile zipFile) {
		super(zipFile);
	}
}
