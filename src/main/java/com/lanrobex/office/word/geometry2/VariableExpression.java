/*
 * Expression node that reads a named value from the map. A missing or null entry makes
 * checkNotNull throw NullPointerException naming it; e.g. name h with map {w=5.0} fails with "No
 * such value : h".
 */
package com.lanrobex.office.word.geometry2;

import static com.google.common.base.Preconditions.checkNotNull;

import java.util.Map;

/**
 * 变量
 * 
 */
public final class VariableExpression extends AbstractExpression {

	private String name;
	
	public VariableExpression(String name) {
		this.name = name;
	}

	@Override
	public final double evaluate(final Map<String, Double> valueMap) {
		Double value = valueMap.get(name);
		checkNotNull(value, "No such value : %s", name);
		return value;
	}
	
	@Override
	public final String toString() {
		return String.valueOf(name);
	}

	@Override
	public final AbstractExpression duplicate() throws CloneNotSupportedException {
		return new VariableExpression(new String(name));
	}
	
}
