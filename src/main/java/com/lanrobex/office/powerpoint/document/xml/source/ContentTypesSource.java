/*
 * A constructor-only subclass: entries are opened through the inherited methods on the given zip.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens [Content_Types].xml, the content types of the package.
 */
public final class ContentTypesSource extends ZipPartSource {

	public ContentTypesSource(ZipFile zipFile) {
		super(zipFile);
	}
}
