/*
 * Scales a factor by the cosine of atan2(y, x), which equals the factor times x divided by the
 * length of (x, y).
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

/**
 * 一个表达式具体实现
 * 
 * 一般式
 * '$0 * cos(atan2($2,$1))'
 * 各参数说明
 * $0 cosValue
 * $1 atanXValue
 * $2 atanYValue
 */
public final class CosAtanExpr extends BaseExpr {
	/**
	 * 计算的乘数（系数）$0部分
	 */
	private Expr factor;
	private Expr x;
	private Expr y;

	public CosAtanExpr(Expr a, Expr b, Expr c) {
		this.factor = a;
		this.x = b;
		this.y = c;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.formula.Expr#evaluate(java.util.Map)
	 */
	public final double evaluate(Map<String, Double> guides) {
		// y goes to atan2 before x; factor 10, x=3, y=4 gives 10*cos(atan2(4,3)) = 10*0.6 = 6.
		return factor.evaluate(guides)
				* Math.cos(Math.atan2(y.evaluate(guides), x.evaluate(guides)));
	}

	public final String toString() {
		return this.factor + "*cos(actan(" + this.x + "/" + this.y + "))";
	}
}
