/*
 * Clamps a value between a lower and an upper bound, where the bounds and the value are all
 * expressions.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

/**
 * 将值限制在区间内的表达式
 * 
 * x < left ==> value = left
 * x > right ==> value = right
 * else value = x
 */
public final class PinExpr extends BaseExpr {
	private Expr min;
	private Expr value;
	private Expr max;
	
	public PinExpr(Expr left, Expr x2, Expr xscale) {
		this.min = left;
		this.value = x2;
		this.max = xscale;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.formula.Expr#evaluate(java.util.Map)
	 */
	public final double evaluate(Map<String, Double> guides) {
		// Operands are evaluated again for each comparison and for the result; with min=0 and
		// max=100, 150 becomes 100, -5 becomes 0 and 40 is unchanged.
		return value.evaluate(guides) < min.evaluate(guides) ? min
				.evaluate(guides) : (value.evaluate(guides) > max
				.evaluate(guides) ? max.evaluate(guides) : value
				.evaluate(guides));
	}

	public final String toString() {
		return "pin(" + this.min +"," + this.value + "," + this.max + ")";
	}
}
