/*
 * Evaluates A+B-C, with A, B and C evaluated left to right against the same guide map.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

public final class AddSubExpr extends BaseExpr {
	private Expr firstExpr;
	private Expr secondExpr;
	private Expr thirdExpr;

	public AddSubExpr(Expr a, Expr b, Expr c) {
		this.firstExpr = a;
		this.secondExpr = b;
		this.thirdExpr = c;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.formula.Expr#evaluate(java.util.Map)
	 */
	public final double evaluate(Map<String, Double> guides) {
		// Example: A=10, B=4, C=6 gives 10+4-6 = 8.
		return firstExpr.evaluate(guides) + secondExpr.evaluate(guides)
				- thirdExpr.evaluate(guides);
	}

	public final String toString() {
		return firstExpr + "+" + secondExpr + "-" + thirdExpr;
	}
}
