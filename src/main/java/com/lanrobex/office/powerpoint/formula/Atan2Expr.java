/*
 * Computes atan2 of the two operands and scales the angle to 60000ths of a degree.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

/**
 * ATAN2表达式的实现，结果以60000分之一度为单位
 */
public final class Atan2Expr extends BaseExpr {
	private Expr first;
	private Expr second;

	public Atan2Expr(Expr x, Expr y) {
		this.first = x;
		this.second = y;
	}

	public final double evaluate(Map<String, Double> map) {
		// atan2 takes y first, so second goes first; x=1, y=1 gives 45 degrees, returned as
		// 2700000.
		return 60000d * Math.toDegrees(Math.atan2(second.evaluate(map), first.evaluate(map)));
	}

	public final String toString() {
		return "actan(" + this.first + "/" + this.second + ")";
	}
}
