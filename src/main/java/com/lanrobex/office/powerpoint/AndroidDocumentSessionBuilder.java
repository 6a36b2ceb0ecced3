/*
 * Builds a session builder for Android by creating an empty font source, Android error messages
 * and Android file storage and registering them with the base builder, so build() finds all four
 * required context parts set.
 */
package com.lanrobex.office.powerpoint;

import android.content.Context;

import com.lanrobex.office.FileStorageProvider;
import com.lanrobex.office.powerpoint.platform.AndroidErrorMessages;
import com.lanrobex.office.powerpoint.platform.AndroidStorageProvider;
import com.lanrobex.office.powerpoint.platform.EmptyFontSource;

import java.io.File;

import proguard.annotation.Keep;

/**
 * Android-specific session builder with the default string provider,
 * file storage and options.
 */
@Keep
public class AndroidDocumentSessionBuilder extends BaseDocumentSessionBuilder {
	@Keep
	public AndroidDocumentSessionBuilder(File baseDir, Context context) {
		super(baseDir, context);

		ExtractOptions extractOptions = new EmptyFontSource();
		StringProvider errorMessages = new AndroidErrorMessages(context);
		FileStorageProvider fileStorageProvider = new AndroidStorageProvider(context);

		// addFileStorage derives both the temp files and the font library from the one storage
		// provider.
		super
				.addStringProvider(errorMessages)
				.addFileStorage(fileStorageProvider)
				.addOptions(extractOptions);
	}
}
