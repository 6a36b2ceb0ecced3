package com.lanrobex.tempfiles;

import java.io.File;

import junit.framework.Assert;

/**
 * Builds a TempFilesManager rooted at the given absolute directory path.
 */
public final class TempFilesFactory {
	/**
	 * The directory is created if missing, and the assertion fails when the path is not a
	 * directory afterwards.
	 */
	public static TempFilesManager create(String absoluteFilePath) {
		File file = new File(absoluteFilePath);

		// create that folder if it's not there.
		//noinspection ResultOfMethodCallIgnored
		file.mkdirs();

		// check exist or not.
		Assert.assertTrue(file.isDirectory() && file.exists());

		return new TempFilesManager(file);
	}
}
