/*
 * Display names for token kinds, indexed by kind number; FormulaParser and TokenManager implement
 * this interface to share the table.
 */
package com.lanrobex.office.powerpoint.formula2;

/**
 * Token literal values and constants.
 */
public interface ParserConstants {
    /**
     * FormulaParser passes this array to ParseException when a consume fails, so its order must
     * match the kind numbers.
     */
    public static final String[] tokenImages = new String[] {
            "<EOF>",
            "\" \"",
            "\"\\t\"",
            "\"\\n\"",
            "\"\\r\"",
            "\"#x20\"",
            "\"#x9\"",
            "\"#xD\"",
            "\"#xA\"",
            "\",\"",
            "\".\"",
            "\"-\"",
            "\"+\"",
            "<BOOLEAN>",
            "<WILDCARD>",
            "<EXP>",
            "<DIFFERENCE_ORDER>",
            "<DIGIT>",
            "<DIGIT_HEX>",
            "<HEX>",
            "<INTEGER>",
    };
}
