package com.lanrobex.office.powerpoint.math.props;

/**
 * Group Justification.
 */
public enum GroupJustification 
{
	/**
	 * Center
	 */
	center,
	/**
	 * Center by Group.
	 */
	centerGroup,
	/**
	 * Left
	 */
	left,
	/**
	 * Right
	 */
	right;
}
