/*
 * Error codes XmlHandler sets: none, a rejected element, or a mismatched end tag.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

public enum ParseError {
	ErrNone,
	EBadTag,
	EBadXml
}
