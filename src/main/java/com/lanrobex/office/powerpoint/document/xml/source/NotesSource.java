/*
 * A constructor-only subclass that reads the given zip through the inherited methods.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens notes slide parts and their relationships.
 */
public final class NotesSource extends ZipPartSource {

	public NotesSource(ZipFile zipFile) {
		super(zipFile);
	}
}
