/*
 * Only a constructor; entries are read through the inherited ZipPartSource methods.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens the view properties part.
 */
public final class ViewPropertiesSource extends ZipPartSource {

	public ViewPropertiesSource(ZipFile zipFile) {
		super(zipFile);
	}
}
