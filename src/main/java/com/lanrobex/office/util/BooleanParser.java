/*
 * Whitespace is trimmed and letters are compared without case, so " On " is true; null and "0"
 * give false.
 */
package com.lanrobex.office.util;

/**
 * Reads the boolean values of the document formats: "true", "1", "t" and "on" are true, any
 * other value is false.
 */
public final class BooleanParser {

    private BooleanParser() {
    }

    public static boolean parse(String value) {
        if (value == null) {
            return false;
        }
        String v = value.trim();
        return v.equals("1") || v.equalsIgnoreCase("true") || v.equalsIgnoreCase("t") || v.equalsIgnoreCase("on");
    }
}
