/*
 * Strips a trailing extension from a sound's file name, comparing without regard to case.
 */
package com.lanrobex.office.powerpoint.format.binary.record.main.sound;

/**
 * the name a sound is saved under, without its extension, which the caller adds
 */
public final class SoundFileName {
	private SoundFileName() {
	}

	public static String build(String fileName, String extension) {
		if (fileName == null) {
			// A null name gives an empty string, not null.
			return "";
		}
		// Example: "Bell.WAV" with ".wav" gives "Bell"; a null or empty extension, or one that
		// does not end the name, leaves the name as it is.
		if (extension != null && extension.length() > 0
				&& fileName.toLowerCase().endsWith(extension.toLowerCase())) {
			return fileName.substring(0, fileName.length() - extension.length());
		}
		return fileName;
	}
}
