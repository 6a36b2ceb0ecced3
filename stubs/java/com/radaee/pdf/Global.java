/*
 * A stand-in for the RadaeePDF library's Global class (the PDF renderer is not served by any
 * registry). It keeps the library's temporary folder: Init makes it, RemoveTmp empties it.
 */
package com.radaee.pdf;

import android.content.Context;

import java.io.File;

public class Global {
	public static String tmp_path;

	/**
	 * Always returns true here; the library's Init also loads its native engine.
	 */
	public static boolean Init(Context context) {
		File dir = new File(context.getCacheDir(), "rdtmp");
		dir.mkdirs();
		tmp_path = dir.getAbsolutePath();
		return true;
	}

	public static void RemoveTmp() {
		if (tmp_path == null) return;
		File[] files = new File(tmp_path).listFiles();
		if (files == null) return;
		for (File f : files) f.delete();
	}
}
