/*
 * Stores the zip through the base constructor and relies on inherited methods for reading.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens custom XML data parts.
 */
public final class CustomXmlPartSource extends ZipPartSource {

	public CustomXmlPartSource(ZipFile zipFile) {
		super(zipFile);
	}
}
