/*
 * Holds a fixed double and returns it from evaluate without reading the guide map, which may
 * therefore be null.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

/**
 * 一个字面量值表达式，直接返回保存的数值，忽略变量
 */
public final class LiteralExpr extends BaseExpr {
	private double value;

	public LiteralExpr(double g) {
		this.value = g;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.formula.Expr#evaluate(java.util.Map)
	 */
	public final double evaluate(Map<String, Double> guides) {
		return this.value;
	}

	public final String toString() {
		return String.valueOf(this.value);
	}
}
