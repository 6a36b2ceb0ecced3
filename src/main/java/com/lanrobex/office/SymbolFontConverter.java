/*
 * Rewrites each char below 0x100 into the 0xF000 block, but only when the font name matches a
 * built-in symbol font, ignoring case.
 */
package com.lanrobex.office;

/**
 * Moves text written in a symbol font (Symbol, Wingdings) into the private use area 0xF000 plus
 * its low byte, where the bundled symbol fonts hold their glyphs. Text in other fonts is left as
 * it is.
 */
public final class SymbolFontConverter {

    private SymbolFontConverter() {
    }

    public static String convert(String text, String fontName) {
        // Null text, a null font name or any other font returns the text unchanged.
        if (text == null || fontName == null || !isSymbolFont(fontName)) {
            return text;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Chars at or above 0x100 are left alone, so converting twice changes nothing. For
            // example, 0x41 becomes 0xF041, which stays as it is on a second pass.
            if (chars[i] < 0x100) {
                chars[i] = (char) (0xF000 | chars[i]);
            }
        }
        return new String(chars);
    }

    private static boolean isSymbolFont(String fontName) {
        FontProvider.BuiltinFont[] symbolFonts = { FontProvider.BuiltinFont.Symbol, FontProvider.BuiltinFont.Wingdings,
                FontProvider.BuiltinFont.Wingdings2, FontProvider.BuiltinFont.Wingdings3 };
        for (FontProvider.BuiltinFont font : symbolFonts) {
            if (fontName.equalsIgnoreCase(font.getFontName())) {
                return true;
            }
        }
        return false;
    }
}
