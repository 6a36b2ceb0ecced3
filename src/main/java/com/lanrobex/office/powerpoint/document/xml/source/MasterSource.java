/*
 * Adds nothing beyond its constructor; reading goes through the inherited base-class methods.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens slide master parts and their relationships.
 */
public final class MasterSource extends ZipPartSource {

	public MasterSource(ZipFile zipFile) {
		super(zipFile);
	}
}
