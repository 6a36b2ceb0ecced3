/*
 * Singleton that, on each init call, decides whether the host app's package name passes an MD5
 * check and keeps the outcome in verified. The failed flag is sticky: after markFailed, called
 * here on any exception and by StringTable when its strings cannot be decoded, every later init
 * leaves verified false.
 */
package com.lanrobex.office.license;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class LicenseChecker {

	public static final LicenseChecker INSTANCE = new LicenseChecker();

	private LicenseChecker() {}

	public final void init(final Context context) {
		if (failed) {
			verified = false;
			return;
		}

		try {
			final String pkg = context.getApplicationContext().getPackageName();
			verified = checkPackageName(pkg);
		} catch (final Exception e) {
			markFailed();
			e.printStackTrace();
		}
	}

	final void markFailed() {
		failed = true;
		verified = false;
	}

	public final boolean isVerified() {
		return verified;
	}

	// Compares the MD5 of the prefixed package name, read as two big-endian longs, with the expected hash.
	private static boolean checkPackageName(final String packageName) {
		boolean result;
		try {
			final MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(("com.lanrobex.sdk." + packageName).getBytes());
			final byte[] md5 = md.digest();
			final long[] longs = new long[2];
			// Packs the 16 digest bytes into two longs, most significant byte first, so bytes 01
			// 02 through 08 give 0x0102030405060708 for the first long; masking with 0xFF stops
			// negative bytes from sign-extending.
			for (int i = 0; i < 2; i++) {
				long n = 0;
				for (int j = 0; j < 8; j++) {
					n <<= 8;
					n |= md5[i * 8 + j] & 0xFF;
				}
				longs[i] = n;
			}
			if (longs[0] == -7585297645450553379L
					&& longs[1] == -1576815682103375335L
					|| longs[0] == 0 && longs[1] == 0) {
				result = true;
			} else {
				result = false;
			}
		} catch (final NoSuchAlgorithmException e) {
			result = false;
		}

		return result;
	}

	private boolean verified = false;
	private boolean failed = false;
}
