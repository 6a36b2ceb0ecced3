package com.lanrobex.office;

import android.graphics.Typeface;

/**
 * Supplies Typeface objects for font names, including the bundled fonts listed below.
 */
public interface FontProvider {

    /**
     * A list of builtin fonts used in document and spreadsheet.
     */
    public static enum BuiltinFont {
        /**
         * Each constant pairs the font name used in documents with the font file bundled for it.
         */
        Symbol("Symbol", "OliveSymbol.ttf"), Wingdings("Wingdings", "OliveWingding.ttf"), Wingdings2("Wingdings 2", "OliveWINGDNG2.ttf"), Wingdings3("Wingdings 3", "OliveWINGDNG3.ttf"), OliveFontCollection(
                "OliveFontCollection", "OliveFontCollection.ttf");
        private String fontName;
        private String fileName;

        public final String getFontName() {
            return fontName;
        }

        public final String getFileName() {
            return fileName;
        }

        private BuiltinFont(String fontName, String fileName) {
            this.fontName = fontName;
            this.fileName = fileName;
        }
    }

    /**
     * Returns the typeface for the given font name.
     */
    Typeface getTypeface(String fontName);

    /**
     * Clears the cached fonts.
     */
    void clearCache();

}
