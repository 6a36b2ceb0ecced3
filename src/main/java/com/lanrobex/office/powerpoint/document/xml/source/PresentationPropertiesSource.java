/*
 * Declares only a constructor; any entry of the given zip is read through the inherited methods.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens the presentation properties part and the custom XML parts.
 */
public final class PresentationPropertiesSource extends ZipPartSource {

	public PresentationPropertiesSource(ZipFile zipFile) {
		super(zipFile);
	}
}
