/*
 * Wraps one expression and returns the absolute value of its result, so a guide that evaluates to
 * -3 yields 3.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

/**
 * 取绝对值的表达式实现
 */
public final class AbsExpr extends BaseExpr {
	private Expr operand;

	public AbsExpr(Expr operand) {
		this.operand = operand;
	}

	public final double evaluate(Map<String, Double> guides) {
		return Math.abs(operand.evaluate(guides));
	}

	public final String toString() {
		return "abs(" + this.operand + ")";
	}
}
