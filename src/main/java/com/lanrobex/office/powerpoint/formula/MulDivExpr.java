/*
 * Evaluates A*B/C against the guide map.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

/**
 * A * B / C的类型 
 */
public final class MulDivExpr extends BaseExpr {
	private Expr first;
	private Expr second;
	private Expr divisor;

	public MulDivExpr(Expr num, Expr faktor, Expr denom) {
		this.first = num;
		this.second = faktor;
		this.divisor = denom;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.formula.Expr#evaluate(java.util.Map)
	 */
	public final double evaluate(Map<String, Double> guides) {
		// The product is formed before dividing, so A=6, B=4, C=3 gives 24/3 = 8; a C of 0 gives
		// infinity or NaN, not an exception.
		return first.evaluate(guides) * second.evaluate(guides)
				/ divisor.evaluate(guides);
	}

	public final String toString() {
		return this.first + "*" + this.second + "/" + this.divisor;
	}
}
