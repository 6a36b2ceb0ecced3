package com.lanrobex.office.tristate;

/**
 * Represent a tristate value.
 */
public enum TriState {
    /**
     * UNSET stands for a value that has not been given, distinct from an explicit FALSE.
     */
    UNSET, FALSE, TRUE
}
