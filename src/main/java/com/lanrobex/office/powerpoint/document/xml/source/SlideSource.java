/*
 * Hands the zip to the base class and inherits all of its reading.
 */
package com.lanrobex.office.powerpoint.document.xml.source;

import java.util.zip.ZipFile;

/**
 * Opens slide parts and their relationships.
 */
public final class SlideSource extends ZipPartSource {

	public SlideSource(ZipFile zipFile) {
		super(zipFile);
	}
}
