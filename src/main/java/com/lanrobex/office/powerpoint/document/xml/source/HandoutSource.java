/*
 * Has only a constructor, so entries are opened and parsed through the inherited ZipPartSource
 * methods.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens the handout master part and its relationships.
 */
public final class HandoutSource extends ZipPartSource {

	public HandoutSource(ZipFile zipFile) {
		super(zipFile);
	}
}
