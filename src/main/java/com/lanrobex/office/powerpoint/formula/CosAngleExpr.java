/*
 * Multiplies a factor by the cosine of an angle given in 60000ths of a degree.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

/**
 * cos表达式的实现，角度以60000分之一度为单位
 */
public final class CosAngleExpr extends BaseExpr {
	private Expr factor;
	private Expr angle;

	public CosAngleExpr(Expr intercept, Expr lineDist) {
		this.factor = intercept;
		this.angle = lineDist;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.formula.Expr#evaluate(java.util.Map)
	 */
	public final double evaluate(Map<String, Double> guides) {
		// The angle is divided by 60000 to get degrees before conversion: a factor of 10 with an
		// angle of 3600000 (60 degrees) gives 5.
		return factor.evaluate(guides)
				* Math.cos(Math.toRadians(angle.evaluate(guides) / 60000d));
	}

	public final String toString() {
		return this.factor + "*cos(" + this.angle + ")";
	}
}
