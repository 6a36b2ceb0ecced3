/*
 * Adds no members; opening and parsing entries are inherited from ZipPartSource.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens the presentation part and its relationships.
 */
public final class PresentationSource extends ZipPartSource {

	public PresentationSource(ZipFile zipFile) {
		super(zipFile);
	}
}
