/*
 * IOException for the temp-files code, created with or without a detail message.
 */
package com.lanrobex.tempfiles;

import java.io.IOException;

public final class TempFilesException extends IOException {

	public TempFilesException() {
	}

	public TempFilesException(String detailMessage) {
		super(detailMessage);
	}
}
