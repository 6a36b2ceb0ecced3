package com.lanrobex.office.powerpoint.math.props;

/**
 * Spacing Mode
 */
public enum SpacingMode 
{
	/**
	 * Center
	 */
	centered,
	
	/**
	 * Match
	 */
	match;
}
