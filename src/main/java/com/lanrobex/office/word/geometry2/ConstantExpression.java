/*
 * Expression node holding a fixed number. evaluate never reads the map, so it returns the same
 * value for any map, even null, and duplicate makes a new node with that number.
 */
package com.lanrobex.office.word.geometry2;

import java.util.Map;

/**
 * 固定值
 * 
 */
public final class ConstantExpression extends AbstractExpression {

	private double v;

	public ConstantExpression(double v) {
		this.v = v;
	}

	@Override
	public final double evaluate(final Map<String, Double> valueMap) {
		return v;
	}
	
	@Override
	public final String toString() {
		return String.valueOf(v);
	}

	@Override
	public final AbstractExpression duplicate() throws CloneNotSupportedException {
		return new ConstantExpression(v);
	}

}
