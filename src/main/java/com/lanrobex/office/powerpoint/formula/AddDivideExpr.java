/*
 * Evaluates (A+B)/C, with all three operands evaluated against the same guide map.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

/**
 * 实现 "(A+B)/C" 这类的公式
 */
public final class AddDivideExpr extends BaseExpr {
	/**
	 * 表达式A
	 */
	private Expr firstExpr;
	/**
	 * 表达式B
	 */
	private Expr secondExpr;
	/**
	 * 表达式C
	 */
	private Expr dividerExpr;

	public AddDivideExpr(Expr a, Expr b, Expr c) {
		this.firstExpr = a;
		this.secondExpr = b;
		this.dividerExpr = c;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.formula.Expr#evaluate(java.util.Map)
	 */
	public final double evaluate(Map<String, Double> guides) {
		// Plain double arithmetic: A=3, B=5, C=2 gives 4, and a C of 0 yields infinity or NaN
		// instead of an exception.
		return (firstExpr.evaluate(guides) + secondExpr.evaluate(guides))
				/ dividerExpr.evaluate(guides);
	}

	public final String toString() {
		return "(" + this.firstExpr + "+" + this.secondExpr + ")/"
				+ this.dividerExpr;
	}
}
