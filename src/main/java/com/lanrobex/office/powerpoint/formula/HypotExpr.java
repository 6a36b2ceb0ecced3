/*
 * Returns the square root of the sum of the squares of three evaluated operands.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

/**
 * 计算三个值平方和的平方根
 */
public final class HypotExpr extends BaseExpr {

	private Expr first;
	private Expr second;
	private Expr exponent;

	/**
	 * @param e1 第一个参数
	 * @param e2 第二个参数
	 * @param e3 第三个参数
	 */
	public HypotExpr(Expr e1, Expr e2, Expr e3) {
		this.first = e1;
		this.second = e2;
		this.exponent = e3;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.formula.Expr#evaluate(java.util.Map)
	 */
	public final double evaluate(Map<String, Double> map) {
		double a = this.first.evaluate(map);
		double b = this.second.evaluate(map);
		double c = this.exponent.evaluate(map);
		// Each square is computed directly with no rescaling, so 3, 4 and 12 give sqrt(9+16+144) =
		// 13, while very large operands overflow to infinity.
		return Math.sqrt(a * a + b * b + c * c);
	}

	public final String toString() {
		return this.first + "^2+" + this.second + "^2+" + this.exponent + "^2";
	}
}
