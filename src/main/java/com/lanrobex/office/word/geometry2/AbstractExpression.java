/*
 * Base expression node: clone() and the final copy() both return duplicate(), so each subclass
 * defines how it is copied in that one method.
 */
package com.lanrobex.office.word.geometry2;

import java.util.Map;

public abstract class AbstractExpression implements Expression {

	@Override
	public abstract double evaluate(Map<String, Double> valueMap);
	public abstract AbstractExpression duplicate() throws CloneNotSupportedException;
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return duplicate();
	}

	@Override
	public final Expression copy() throws CloneNotSupportedException {
		return duplicate();
	}
}
