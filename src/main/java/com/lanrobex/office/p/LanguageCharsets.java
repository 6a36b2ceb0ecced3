package com.lanrobex.office.p;

import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Locale;

import javax.annotation.Nonnull;

/** Provides default encoding information. */
public final class LanguageCharsets {
	@Nonnull
	public static String defaultCharsetName() {
		Charset defaultCharset = Charset.defaultCharset();
		Locale defaultLocale = Locale.getDefault();
		String defaultCharsetName = defaultCharset.displayName(defaultLocale);
		String language = defaultLocale.getISO3Language();
		String languageCharset = charsetByLanguage.get(language);
		if (languageCharset != null && Charset.isSupported(languageCharset)) {
			return languageCharset;
		}
		return defaultCharsetName;
	}

	/**
	 * Keys are the three-letter codes that Locale.getISO3Language returns. Codes that this method
	 * never returns, such as sign-language codes, can only match if the locale carries them
	 * directly.
	 */
	private final static Hashtable<String, String> charsetByLanguage = new Hashtable<>();
	static {
		charsetByLanguage.put("afr", "WINDOWS-1252"); // Afrikaans
		charsetByLanguage.put("aln", "WINDOWS-1252"); // Gheg Albanian
		// A put repeating an existing key only overwrites it with the same value, so these entries
		// are harmless.
		charsetByLanguage.put("afr", "WINDOWS-1252"); // Afrikaans
		charsetByLanguage.put("aln", "WINDOWS-1252"); // Gheg Albanian
		charsetByLanguage.put("apc", "ISO-8859-6"); // North Levantine Arabic
		charsetByLanguage.put("apd", "ISO-8859-6"); // Sudanese Arabic
		charsetByLanguage.put("arb", "ISO-8859-6"); // Standard Arabic
		charsetByLanguage.put("arq", "ISO-8859-6"); // Algerian Arabic
		charsetByLanguage.put("abv", "ISO-8859-6"); // Baharna Arabic
		charsetByLanguage.put("acm", "ISO-8859-6"); // Mesopotamian Arabic
		charsetByLanguage.put("acq", "ISO-8859-6"); // Ta'izzi-Adeni Arabic
		charsetByLanguage.put("eus", "ISO-8859-1"); // Basque
		charsetByLanguage.put("bqn", "WINDOWS-1251"); // Bulgarian Sign Language
		charsetByLanguage.put("bul", "WINDOWS-1251"); // Bulgarian
		charsetByLanguage.put("bel", "WINDOWS-1251"); // Belarusian
		charsetByLanguage.put("mkd", "WINDOWS-1251"); // Macedonian
		charsetByLanguage.put("csc", "WINDOWS-1252"); // Catalan Sign Language
		charsetByLanguage.put("hrv", "WINDOWS-1250"); // Croatian
		charsetByLanguage.put("ces", "ISO-8859-2"); // Czech
		charsetByLanguage.put("cse", "ISO-8859-2"); // Czech Sign Language
		charsetByLanguage.put("dan", "WINDOWS-1252"); // Danish
		charsetByLanguage.put("nld", "WINDOWS-1252"); // Dutch
		charsetByLanguage.put("eng", "WINDOWS-1252"); // English
		charsetByLanguage.put("epo", "ISO-8859-3"); // Esperanto
		charsetByLanguage.put("ekk", "ISO-8859-15"); // Standard Estonian
		charsetByLanguage.put("fao", "WINDOWS-1252"); // Faroese
		charsetByLanguage.put("fin", "WINDOWS-1252"); // Finnish
		charsetByLanguage.put("fra", "WINDOWS-1252"); // French
		charsetByLanguage.put("glg", "WINDOWS-1252"); // Galician
		charsetByLanguage.put("deu", "WINDOWS-1252"); // German
		charsetByLanguage.put("gsv", "WINDOWS-1252");
		charsetByLanguage.put("gsg", "WINDOWS-1252"); // German Sign Language
		charsetByLanguage.put("ell", "ISO-8859-7"); // Modern Greek
		charsetByLanguage.put("gss", "ISO-8859-7"); // Greek Sign Language
		charsetByLanguage.put("cpg", "ISO-8859-7"); // Cappadocian Greek
		charsetByLanguage.put("heb", "ISO-8859-8"); // Hebrew
		charsetByLanguage.put("hun", "ISO-8859-2"); // Hungarian
		charsetByLanguage.put("hsh", "ISO-8859-2"); // Hungarian Sign Language
		charsetByLanguage.put("icl", "WINDOWS-1252"); // Icelandic Sign Language
		charsetByLanguage.put("isg", "WINDOWS-1252"); // Irish Sign Language
		charsetByLanguage.put("ita", "WINDOWS-1252"); // Italian
		charsetByLanguage.put("ise", "WINDOWS-1252"); // Italian Sign Language
		charsetByLanguage.put("jpn", "SHIFT_JIS"); // Japanese
		charsetByLanguage.put("jsl", "SHIFT_JIS"); // Japanese Sign Language
		charsetByLanguage.put("kor", "EUC-KR"); // Korean
		charsetByLanguage.put("lap", "ISO-8859-10"); // Laplandic
		charsetByLanguage.put("lav", "WINDOWS-1257"); // Latvian
		charsetByLanguage.put("lit", "WINDOWS-1257"); // Lithuanian
		charsetByLanguage.put("mlt", "ISO-8859-3"); // Maltese
		charsetByLanguage.put("nor", "WINDOWS-1252"); // Norwegian
		charsetByLanguage.put("por", "WINDOWS-1252"); // Portuguese
		charsetByLanguage.put("ghc", "WINDOWS-1252"); // Hiberno-Scottish Gaelic
		charsetByLanguage.put("ron", "ISO-8859-2"); // Romanian
		charsetByLanguage.put("rms", "ISO-8859-2"); // Romanian Sign Language
		charsetByLanguage.put("pol", "ISO-8859-2"); // Polish
		charsetByLanguage.put("pso", "ISO-8859-2"); // Polish Sign Language
		// Russian Sign Language maps to KOI8-R while Russian maps to WINDOWS-1251.
		charsetByLanguage.put("rsl", "KOI8-R"); // Russian Sign Language
		charsetByLanguage.put("rus", "WINDOWS-1251"); // Russian
		charsetByLanguage.put("srp", "WINDOWS-1251"); // Serbian
		charsetByLanguage.put("rsb", "WINDOWS-1250"); // Romano-Serbian
		charsetByLanguage.put("tur", "WINDOWS-1254"); // Turkish
		charsetByLanguage.put("ukr", "ISO-8859-5"); // Ukrainian
		charsetByLanguage.put("zho", "GBK"); // Chinese
	}
}
