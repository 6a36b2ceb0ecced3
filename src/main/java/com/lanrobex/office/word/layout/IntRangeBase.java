package com.lanrobex.office.word.layout;

/**
 * Base class for items that mark a range of indices.
 * 
 */
public abstract class IntRangeBase extends IntRange {

}
