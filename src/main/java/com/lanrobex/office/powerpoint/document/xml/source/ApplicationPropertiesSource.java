/*
 * Adds no members of its own; every read of the given zip goes through the inherited ZipPartSource
 * methods.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens the extended (application) properties part (docProps/app.xml).
 */
public final class ApplicationPropertiesSource extends ZipPartSource {

	public ApplicationPropertiesSource(ZipFile zipFile) {
		super(zipFile);
	}
}
