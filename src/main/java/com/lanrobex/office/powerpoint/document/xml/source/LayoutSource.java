/*
 * Constructor only; all entry access is inherited from ZipPartSource.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens slide layout parts.
 */
public final class LayoutSource extends ZipPartSource {

	public LayoutSource(ZipFile zipFile) {
		super(zipFile);
	}
}
