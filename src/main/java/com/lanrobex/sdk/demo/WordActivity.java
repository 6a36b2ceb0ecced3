/*
 * Shows a Word file through the shared document activity, adding no behavior.
 */
package com.lanrobex.sdk.demo;

import java.io.File;

public class WordActivity extends BaseDocumentActivity {
	@Override
	protected void onCreate(File file) {
		super.onCreate(file);
	}
}
