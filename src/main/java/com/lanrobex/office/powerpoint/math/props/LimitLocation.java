package com.lanrobex.office.powerpoint.math.props;

/**
 * Limit Location
 */
public enum LimitLocation 
{
	/**
	 * Side superscript/subscript
	 */
	subSup,
	/**
	 * Under/over.
	 */
	undOvr;
}
