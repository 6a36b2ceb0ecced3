/*
 * Reference frames that a vertical position can be measured from.
 */
package com.lanrobex.office.wio.docmodel.geometry.enums;

public enum RelativeFromVertical {
	Margin,
	Page,
	Paragraph,
	Line,
	TopMargin,
	BottomMargin,
	InsideMargin,
	OutsideMargin;
}
