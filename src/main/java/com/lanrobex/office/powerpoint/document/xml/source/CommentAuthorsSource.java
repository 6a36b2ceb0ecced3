/*
 * Passes the zip to ZipPartSource and adds nothing, so all reading is inherited.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens the comment authors part.
 */
public final class CommentAuthorsSource extends ZipPartSource {

	public CommentAuthorsSource(ZipFile zipFile) {
		super(zipFile);
	}
}
