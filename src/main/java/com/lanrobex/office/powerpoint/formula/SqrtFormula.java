/*
 * Evaluates the square root of one subexpression.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

public final class SqrtFormula extends BaseExpr {

	public SqrtFormula(Expr operand) {
		this.operand = operand;
	}

	@Override
	public final double evaluate(Map<String, Double> map) {
		// A negative operand yields NaN rather than an exception, and NaN carries through any
		// arithmetic that uses this value.
		return Math.sqrt(operand.evaluate(map));
	}
	
	
	@Override
	public final String toString() {
		return "sqrt(" + operand + ")";
	}

	private Expr operand;
}
