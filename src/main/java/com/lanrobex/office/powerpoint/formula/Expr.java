package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

/**
 * 表达式接口，表示一个表达式，可以具体实现各种表达式
 * 包括一些:
 * 1.基础运算
 * 2.最大，最小值
 * 3.三角类
 */
public abstract interface Expr {
	/**
	 * 根据已计算的变量求表达式的值
	 * @param variables 变量名到值的映射
	 * @return 表达式的值
	 */
	public abstract double evaluate(Map<String, Double> variables);
}
