/*
 * Returns the smaller of two operand results, evaluating the left operand first.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

/**
 * 取最小值
 */
public final class MinExpr extends BaseExpr {
	private Expr first;
	private Expr second;

	public MinExpr(Expr left, Expr right) {
		this.first = left;
		this.second = right;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.formula.Expr#evaluate(java.util.Map)
	 */
	public final double evaluate(Map<String, Double> guides) {
		// Math.min propagates NaN and ranks -0.0 below 0.0; min(w, h) with w=200, h=100 gives 100.
		return Math.min(first.evaluate(guides), second.evaluate(guides));
	}

	public final String toString() {
		return "min(" + this.first + "," + this.second + ")";
	}
}
