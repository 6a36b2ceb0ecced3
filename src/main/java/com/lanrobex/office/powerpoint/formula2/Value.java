/*
 * Serializable base for parsed values: getValue returns the held data, execute runs a subclass
 * action, and toString uses getValue.
 */
package com.lanrobex.office.powerpoint.formula2;

import java.io.Serializable;

/**
 * 运行时中间代码
 */
public abstract class Value<T> implements Serializable {
	/**
	 * 获取中间件包含的数据内容
	 * @return 数据内容
	 */
	public abstract T getValue();
	
	/**
	 * 通知中间件执行约定的操作
	 */
	public abstract void execute();
	
	@Override
	public String toString() {
		return getValue().toString();
	}
}
