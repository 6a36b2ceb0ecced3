/*
 * Picks one of two expressions by the sign of a condition expression, giving if-then-else guides.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

/**
 * if ... then ... else ...的表达式：条件大于0时取第一个表达式，否则取第二个表达式
 */
public final class ConditionExpr extends BaseExpr {
	private Expr conditionExpr;
	/**
	 * 第一个表达式
	 */
	private Expr firstExpr;
	/**
	 * 第二个表达式
	 */
	private Expr secondExpr;

	public ConditionExpr(Expr cond, Expr first, Expr second) {
		this.conditionExpr = cond;
		this.firstExpr = first;
		this.secondExpr = second;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.formula.Expr#evaluate(java.util.Map)
	 */
	public final double evaluate(Map<String, Double> guides) {
		// Only the chosen branch is evaluated; a condition of exactly 0, or NaN, fails the > 0
		// test and selects the second expression.
		return conditionExpr.evaluate(guides) > 0.0d ? firstExpr
				.evaluate(guides) : secondExpr.evaluate(guides);
	}

	public final String toString() {
		return this.conditionExpr + ">0?" + this.firstExpr + ":"
				+ this.secondExpr;
	}
}
