package com.lanrobex.office.powerpoint.math.props;

/*
 * Fraction Type
 */
public enum FractionType 
{
	/**
	 * Bar
	 */
	bar,
	/**
	 * Linear
	 */
	lin,
	/**
	 * No Bar
	 */
	noBar,
	/**
	 * Skewed.
	 */
	skw;
}
