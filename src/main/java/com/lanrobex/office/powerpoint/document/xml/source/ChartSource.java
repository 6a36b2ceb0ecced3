/*
 * Declares only a constructor, so reading uses the inherited getInputStream, openStream and parse.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens chart parts and their relationships.
 */
public final class ChartSource extends ZipPartSource {

	public ChartSource(ZipFile zipFile) {
		super(zipFile);
	}
}
