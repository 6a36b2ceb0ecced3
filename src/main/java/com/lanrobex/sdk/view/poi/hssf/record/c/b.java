package com.lanrobex.sdk.view.poi.hssf.record.c;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;

/**
 * The password used to decrypt the binary workbook read next on this thread.
 */
public final class b {
	private b() {
	}

	public static void a(String password) {
		Biff8EncryptionKey.setCurrentUserPassword(password);
	}
}
