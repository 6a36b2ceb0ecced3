/*
 * Abstract root that the concrete formula classes extend to implement evaluate from Expr.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

/**
 * 表达式的基类接口实现
 */
public abstract class BaseExpr implements Expr {
	abstract public double evaluate(Map<String, Double> guides);
}
