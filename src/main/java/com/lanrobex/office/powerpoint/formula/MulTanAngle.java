/*
 * Evaluates a factor times the tangent of an angle, with both subexpressions read from the same
 * variable map.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

public final class MulTanAngle extends BaseExpr {

	public MulTanAngle(Expr factor, Expr angle) {
		this.factor = factor;
		this.angle = angle;
	}

	@Override
	public final double evaluate(Map<String, Double> map) {
		// The angle is divided by 60000 before conversion to radians: 2700000 becomes 45 degrees,
		// giving tan near 1, and results grow very large near 90 degrees.
		return factor.evaluate(map) * Math.tan(Math.toRadians(angle.evaluate(map) / 60000));
	}
	
	
	@Override
	public final String toString() {
		return factor + "*tan(" + angle + ")";
	}

	private Expr factor;
	private Expr angle;
}
