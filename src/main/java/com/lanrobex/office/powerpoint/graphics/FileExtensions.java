/*
 * Returns the text after the last dot of a file's name, for example gz for a.tar.gz, or null when
 * the name has no dot.
 */
package com.lanrobex.office.powerpoint.graphics;

import java.io.File;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public final class FileExtensions {

	@CheckForNull
	public static String getExtension(@Nonnull File f) {
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');

		if (i >= 0) {
			ext = s.substring(i+1, s.length());
		}
		return ext;
	}

}
