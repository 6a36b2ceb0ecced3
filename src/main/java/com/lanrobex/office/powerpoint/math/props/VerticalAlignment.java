package com.lanrobex.office.powerpoint.math.props;

/**
 * Vertical alignment
 */
public enum VerticalAlignment 
{
	/**
	 * Bottom
	 */
	bot,
	/**
	 * Center
	 */
	center,
	/**
	 * Top
	 */
	top;
}
