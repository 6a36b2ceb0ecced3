package com.lanrobex.office.powerpoint.textproperty;

/**
 * Script groups for which a font can be chosen.
 */
public enum FontSlot {
    /**
     * Symbol is cased unlike the other constants, and name() returns it exactly as written.
     */
    LATIN,
    EAST_ASIAN,
    COMPLEX_SCRIPT,
    Symbol
}
