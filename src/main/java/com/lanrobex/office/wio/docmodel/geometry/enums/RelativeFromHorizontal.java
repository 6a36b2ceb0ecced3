/*
 * Reference frames that a horizontal position can be measured from.
 */
package com.lanrobex.office.wio.docmodel.geometry.enums;

public enum RelativeFromHorizontal {
	Margin, 
	Page, 
	Column, 
	Character, 
	LeftMargin, 
	RightMargin, 
	InsideMargin, 
	OutsideMargin
}
