/*
 * Returns the larger of two operand results, evaluating the first operand before the second.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

/**
 * 取最大值的表达式实现
 */
public final class MaxExpr extends BaseExpr {
	private Expr first;
	private Expr second;

	public MaxExpr(Expr lft, Expr rght) {
		this.first = lft;
		this.second = rght;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.formula.Expr#evaluate(java.util.Map)
	 */
	public final double evaluate(Map<String, Double> guides) {
		// Math.max returns NaN if either side is NaN and ranks 0.0 above -0.0; max(3, 7) gives 7.
		return Math.max(first.evaluate(guides), second.evaluate(guides));
	}

	public final String toString() {
		return "max(" + this.first + "," + this.second + ")";
	}
}
