// A stand-in for the zxing Android client's DecodeHintManager (com.google.zxing.client.android),
// which no registry serves: reads zxing decode hints from a scan request, where each intent extra
// or URL query parameter named after a DecodeHintType sets that hint.
package com.google.zxing.client.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

public final class DecodeHintManager {

	private DecodeHintManager() {
	}

	public static Map<DecodeHintType, Object> parseDecodeHints(Intent intent) {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		Bundle extras = intent.getExtras();
		// With no extras this stub returns an empty map, where zxing's DecodeHintManager returns
		// null.
		if (extras == null) {
			return hints;
		}
		for (DecodeHintType hintType : DecodeHintType.values()) {
			if (skipped(hintType) || !extras.containsKey(hintType.name())) {
				continue;
			}
			Object value = extras.get(hintType.name());
			if (hintType.getValueType().isInstance(value)) {
				hints.put(hintType, value);
			} else if (value != null) {
				// An extra of another type is parsed from its text here; zxing's version ignores
				// such a hint.
				putParsed(hints, hintType, value.toString());
			}
		}
		return hints;
	}

	public static Map<DecodeHintType, Object> parseDecodeHints(Uri inputUri) {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		for (DecodeHintType hintType : DecodeHintType.values()) {
			String value = inputUri.getQueryParameter(hintType.name());
			if (!skipped(hintType) && value != null) {
				putParsed(hints, hintType, value);
			}
		}
		return hints;
	}

	/** Formats and character set come through DecodeFormatManager and CHARACTER_SET; callbacks cannot come as text. */
	private static boolean skipped(DecodeHintType hintType) {
		return hintType == DecodeHintType.POSSIBLE_FORMATS || hintType == DecodeHintType.CHARACTER_SET
				|| hintType == DecodeHintType.NEED_RESULT_POINT_CALLBACK || hintType == DecodeHintType.OTHER;
	}

	private static void putParsed(Map<DecodeHintType, Object> hints, DecodeHintType hintType, String text) {
		Class<?> type = hintType.getValueType();
		if (type.equals(Void.class) || type.equals(Boolean.class)) {
			// a flag: present means on, unless it says false
			hints.put(hintType, !"false".equalsIgnoreCase(text) && !"0".equals(text));
		} else if (type.equals(String.class)) {
			hints.put(hintType, text);
		} else if (type.equals(int[].class)) {
			String[] parts = text.split(",");
			int[] values = new int[parts.length];
			try {
				for (int i = 0; i < parts.length; i++) {
					values[i] = Integer.parseInt(parts[i].trim());
				}
				hints.put(hintType, values);
			} catch (NumberFormatException e) {
				// not a list of numbers: the hint is left out
			}
		}
	}
}
