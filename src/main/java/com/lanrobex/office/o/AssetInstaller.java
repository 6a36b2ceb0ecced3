package com.lanrobex.office.o;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * It's a common practice to keep some file in the assets folder of the app package and copy to internal storage
 * upon the first execution. However, with every app update, we don't want to re-copy if the item has written to
 * internal storage. Also, once we have an update, we want to copy the new version instead.
 * 
 * <p>
 * To do this, the version of the item is read from the app's manifest meta-data under the given key and compared
 * with the version last stored in the shared preferences.
 */
public final class AssetInstaller {
	public static void installAssetIfChanged(Activity activity, String itemName, String metaKey) throws PackageManager.NameNotFoundException {
		PackageManager packageManager = activity.getPackageManager();
		ApplicationInfo ai = packageManager.getApplicationInfo(
				activity.getPackageName(),
				PackageManager.GET_META_DATA);
		String version = ai.metaData.getString(metaKey);

		SharedPreferences prefs = activity.getSharedPreferences(
				"com.lanrobex.sdk", Context.MODE_PRIVATE);
		boolean needToCopy;
		String oldVersion = prefs.getString(itemName, "");
		// Throws NullPointerException when the manifest lacks the key. The version is compared
		// case-insensitively, and the first run compares against the empty default, which forces a
		// copy.
		if (!version.equalsIgnoreCase(oldVersion)) {
			// change the data, and continue to copy
			SharedPreferences.Editor editor = prefs.edit();
			// The new version is committed before the copy; a failed copy clears it again so the copy
			// is retried on the next launch.
			editor.putString(itemName, version);
			editor.commit();
			needToCopy = true;
		} else {
			needToCopy = false;
		}

		if (needToCopy) {
			// copy the file, overwrite the old one
			try {
				// delete any existing file first
				File dir = activity.getFilesDir();
				File file = new File(dir, itemName);
				if (file.exists()) {
					// The file is deleted so that a shorter new asset leaves no trailing bytes
					// from the old one.
					file.delete();
				}

				// Mode 0 is Context.MODE_PRIVATE, so the file is created or replaced in the app's
				// private files directory.
				FileOutputStream fileOutputStream = activity.openFileOutput(itemName, 0);
				BufferedInputStream bufferedInputStream = new BufferedInputStream(activity.getAssets().open(itemName));
				byte[] buff = new byte[8192];
				int count;
				while ((count = bufferedInputStream.read(buff)) != -1) {
					fileOutputStream.write(buff, 0, count);
				}
				bufferedInputStream.close();
				fileOutputStream.close();
			} catch (IOException e) {
				// An I/O failure is logged and the stored version cleared, and the streams stay open
				// when a read or write throws.
				e.printStackTrace();
				prefs.edit().remove(itemName).commit();
			}
		}
	}
}
