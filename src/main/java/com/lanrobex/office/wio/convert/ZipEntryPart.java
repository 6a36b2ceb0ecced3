/*
 * Names an entry inside an open zip and, on request, opens it as a buffered stream. openStream
 * returns null when no zip was given or the entry is missing.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.wio.docmodel.EmbeddedObject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipEntryPart implements EmbeddedObject {
	public ZipEntryPart() {
	}

	public ZipEntryPart(ZipFile file, String entryName, String partName) {
		this.entryName = entryName;
		this.zipFile = file;
		this.partName = partName;
	}

	@Override
	public final String getName() {
		return this.partName;
	}

	@Override
	public final InputStream openStream() throws IOException {
		if (null != this.zipFile) {
			ZipEntry entry = this.zipFile.getEntry(this.entryName);
			return null != entry ? new BufferedInputStream(this.zipFile.getInputStream(entry)) : null;
		}
		return null;
	}

	protected String entryName;
	/**
	 * transient leaves the zip out of Java serialization, so a deserialized part has a null
	 * zipFile and opens nothing.
	 */
	protected transient ZipFile zipFile;
	protected String partName;
}
