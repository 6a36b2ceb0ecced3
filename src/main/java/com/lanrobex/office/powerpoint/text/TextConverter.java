/*
 * Converts text one char at a time, and each ASCII letter becomes a surrogate pair, so the builder
 * starts at twice the input length.
 */
package com.lanrobex.office.powerpoint.text;

/**
 * Turns the letters of equation text into the mathematical italic letters (U+1D434 to U+1D467)
 * that equations are drawn with; U+210E stands for the italic h, which that block leaves out.
 * Digits, operators and other characters are kept.
 */
public final class TextConverter {

	public static String convert(String text) {
		StringBuilder out = new StringBuilder(text.length() * 2);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Tested before the lowercase range, so 'h' never reaches the 0x1D44E offset, while
			// 'H' still maps to 0x1D434 + 7.
			if (c == 'h') {
				out.append('\u210E');
			} else if (c >= 'A' && c <= 'Z') {
				out.appendCodePoint(0x1D434 + (c - 'A'));
			} else if (c >= 'a' && c <= 'z') {
				out.appendCodePoint(0x1D44E + (c - 'a'));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}
}
