/*
 * Provides string helpers for null-or-empty checks, replacing non-graphic characters, and Base64
 * encoding.
 */
package com.lanrobex.office.word.helpers;

import android.text.TextUtils;

import android.util.Base64;

public final class StringUtils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** replace all non-graphical control characters with spaces */
	public static String stripControlChars(String s) {
		char[] chars = s.toCharArray();
		StringBuilder builder = new StringBuilder();
		for (char c : chars)
			if (TextUtils.isGraphic(c) || c == ' ' || c == '\n' || c == '\t')
				builder.append(c);
			else
				builder.append(' ');
		return builder.toString();
	}

	public static String encodeString(String original) {
		// Flag 2 is Base64.NO_WRAP, so the output has no line breaks. Bytes use the platform
		// default charset.
		return Base64.encodeToString(original.getBytes(), 2);
	}
}
