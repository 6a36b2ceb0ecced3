/*
 * Singleton that, when the class is initialized, Base64-decodes several embedded byte arrays into
 * UTF-8 strings held in final fields and exposed through getters. If decoding throws, the
 * constructor first marks LicenseChecker as failed, so its later init calls leave verified false,
 * and then rethrows through Throwables.propagate, which makes class initialization itself fail.
 */
package com.lanrobex.office.license;

import com.google.common.base.Throwables;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class StringTable {


	private StringTable() {
		try {
			first = decodeString(firstBytes);
			second = decodeString(secondBytes);
			third = decodeString(thirdBytes);
			fourth = decodeString(fourthBytes);
			fifth = decodeString(fifthBytes);
		} catch (final Exception ex) {
			LicenseChecker.INSTANCE.markFailed();
			throw Throwables.propagate(ex);
		}
	}

	public final String getFirst() {
		return first;
	}

	public final String getSecond() {
		return second;
	}

	public final String getThird() {
		return third;
	}

	public final String getFourth() {
		return fourth;
	}

	// ---------------------------------------------------------------------------
	// Private definitions
	// ---------------------------------------------------------------------------

	private static String decodeString(final byte[] bytes)
			throws UnsupportedEncodingException {
		// Flag 0 selects Android's default Base64 handling; malformed input makes decode throw
		// IllegalArgumentException, which reaches the constructor's catch.
		return new String(Base64.decode(bytes, 0), "UTF-8");
	}

	private static final byte[] firstBytes = { 86, 71, 104, 112, 99, 121, 66,
			112, 99, 121, 66, 104, 73, 72, 82, 121, 97, 87, 70, 115, 73, 72, 90,
			108, 99, 110, 78, 112, 98, 50, 52, 117 };

	private static final byte[] secondBytes = { 100, 51, 100, 51, 76, 109, 57,
			115, 97, 88, 90, 108, 99, 71, 104, 118, 98, 109, 85, 117, 89, 50,
			57, 116 };

	private static final byte[] thirdBytes = { 99, 50, 70, 115, 90, 88, 78, 65,
			98, 50, 120, 112, 100, 109, 86, 119, 97, 71, 57, 117, 90, 83, 53,
			106, 98, 50, 48, 61 };

	private static final byte[] fourthBytes = { 119, 113, 108, 80, 98, 71, 108,
			50, 90, 86, 66, 111, 98, 50, 53, 108, 52, 111, 83, 105 };

	private static final byte[] fifthBytes = new byte[0];

	private static final byte[] fallbackBytesA = { 84, 50, 120, 112, 100, 109,
			86, 81, 97, 71, 57, 117, 90, 101, 75, 69, 111, 103, 61, 61, 10 };

	private static final byte[] fallbackBytesB = { 84, 50, 120, 112, 100, 109,
			86, 81, 97, 71, 57, 117, 90, 81, 61, 61, 10 };

	private final String first;
	private final String second;
	private final String third;
	private final String fourth;
	private final String fifth;


	/**
	 * Must stay below the byte arrays: static fields initialize in textual order and these arrays
	 * are not compile-time constants, so creating the instance earlier would pass null arrays to
	 * decodeString.
	 */
	public static final StringTable INSTANCE = new StringTable();
}
