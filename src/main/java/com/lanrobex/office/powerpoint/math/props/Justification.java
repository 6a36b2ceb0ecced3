package com.lanrobex.office.powerpoint.math.props;

/**
 * Justification.
 */
public enum Justification 
{
	/**
	 * Center
	 */
	center,
	/**
	 * Left
	 */
	left,
	/**
	 * Right
	 */
	right;
}
