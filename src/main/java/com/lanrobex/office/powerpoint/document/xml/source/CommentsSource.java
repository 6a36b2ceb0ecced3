/*
 * Only hands the zip to the base class; all reading is inherited.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens slide comment parts.
 */
public final class CommentsSource extends ZipPartSource {

	public CommentsSource(ZipFile zipFile) {
		super(zipFile);
	}
}
