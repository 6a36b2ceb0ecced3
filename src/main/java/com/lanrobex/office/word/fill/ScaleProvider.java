/*
 * Supplies horizontal and vertical scale factors, as doubles, to child drawables.
 */
package com.lanrobex.office.word.fill;

public abstract interface ScaleProvider {

	/**
	 * y方向的缩放比例
	 */
	public abstract double getScaleY();

	/**
	 * x方向的缩放比例
	 */
	public abstract double getScaleX();

}
