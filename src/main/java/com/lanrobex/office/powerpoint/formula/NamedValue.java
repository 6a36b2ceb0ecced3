/*
 * Resolves a variable by its name from the evaluation map.
 */
package com.lanrobex.office.powerpoint.formula;

import com.google.common.base.Preconditions;

import java.util.Map;

public final class NamedValue extends BaseExpr {

	public NamedValue(String name) {
		this.name = name;
	}

	@Override
	public final double evaluate(Map<String, Double> map) {
		// A missing or null-mapped name throws NullPointerException with the name in the message,
		// so unboxing never sees a null.
		return Preconditions.checkNotNull(map.get(name), "No such value : %s", name);
	}
	
	@Override
	public final String toString() {
		return String.valueOf(name);
	}

	private String name;
}
