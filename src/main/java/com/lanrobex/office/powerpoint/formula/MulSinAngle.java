/*
 * Evaluates a factor times the sine of an angle, with both subexpressions read from the same
 * variable map.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

public final class MulSinAngle extends BaseExpr {

	public MulSinAngle(Expr factor, Expr angle) {
		this.factor = factor;
		this.angle = angle;
	}

	@Override
	public final double evaluate(Map<String, Double> map) {
		// The angle is divided by 60000 before conversion to radians: 5400000 becomes 90 degrees,
		// so sin is 1 and the result equals factor.
		return factor.evaluate(map) * Math.sin(Math.toRadians(angle.evaluate(map) / 60000));
	}
	
	
	@Override
	public final String toString() {
		return factor + "*sin(" + angle + ")";
	}

	private Expr factor;
	private Expr angle;
}
