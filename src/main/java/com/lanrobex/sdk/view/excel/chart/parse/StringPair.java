/*
 * Package-visible name and value pair, both null until set.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

public final class StringPair {
	String name = null;
	String value = null;
}
