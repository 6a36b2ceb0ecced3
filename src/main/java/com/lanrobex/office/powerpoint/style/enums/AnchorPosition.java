/*
 * Nine anchor positions listed row by row, TopLeft through BottomRight.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum AnchorPosition {
	TopLeft,
	Top,
	TopRight,
	Left,
	Center,
	Right,
	BottomLeft,
	Bottom,
	BottomRight
}
