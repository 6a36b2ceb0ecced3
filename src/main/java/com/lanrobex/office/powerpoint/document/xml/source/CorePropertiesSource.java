/*
 * Adds no methods; the inherited getInputStream and parse do all the reading from the given zip.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens the core properties part (docProps/core.xml).
 */
public final class CorePropertiesSource extends ZipPartSource {

	public CorePropertiesSource(ZipFile zipFile) {
		super(zipFile);
	}
}
