/*
 * Evaluates a factor times the sine of the angle of the point (x, y), with all three read from the
 * variable map.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

public final class MulSinAtan2 extends BaseExpr {

	public MulSinAtan2(Expr factor, Expr x, Expr y) {
		this.factor = factor;
		this.x = x;
		this.y = y;
	}

	@Override
	public final double evaluate(Map<String, Double> map) {
		// Math.atan2 takes y first: x=0, y=1 gives pi/2, so sin is 1 and the result equals factor.
		return factor.evaluate(map) * Math.sin(Math.atan2(y.evaluate(map), x.evaluate(map)));
	}
	
	
	@Override
	public final String toString() {
		return factor + "*sin(actan(" + x + "/" + y + "))";
	}

	private Expr factor;
	private Expr x, y;
}
