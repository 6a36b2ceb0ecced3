package com.lanrobex.office.powerpoint.math.props;

/**
 * Anchor.
 */
public enum Anchor 
{
	/**
	 * Bottom
	 */
	bot,	
	/**
	 * Top
	 */
	top;
}
