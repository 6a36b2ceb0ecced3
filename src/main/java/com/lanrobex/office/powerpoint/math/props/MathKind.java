package com.lanrobex.office.powerpoint.math.props;

/**
 * Math kind
 */
public enum MathKind
{
    /**
     * Superscript
     */
    Sup,
    /**
     * Subscript
     */
    Sub,
    /**
     * Argument
     */
    Arg,
    /**
     * Limit
     */
    Lim,
    /**
     * Radical
     */
    Rad,
    /**
     * Bigger
     */
    Bigger,
    /**
     * No comment describes this constant; its difference from Bigger is not shown here.
     */
    SBigger,
    /**
     * Normal.
     */
    Normal;
}
