/*
 * A named part whose binary content is kept as a file reference set after construction.
 */
package com.lanrobex.office.powerpoint.extract;

import java.io.File;

public final class BinaryPart extends Part<byte[]> {

	private File file;

	public BinaryPart(PartName name) {
		super(name);
	}

	public void setFile(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}
}
