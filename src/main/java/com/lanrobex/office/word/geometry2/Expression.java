/*
 * Contract for nodes that compute a double from named values and can copy themselves.
 */
package com.lanrobex.office.word.geometry2;

import java.util.Map;

public interface Expression {
	public abstract double evaluate(final Map<String, Double> valueMap);
	public abstract Expression copy() throws CloneNotSupportedException ;
}
