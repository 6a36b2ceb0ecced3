/*
 * Nine anchor points of a box, row by row from top-left to bottom-right.
 */
package com.lanrobex.office.wio.docmodel.geometry.enums;

public enum AnchorPosition {
	TopLeft, Top, TopRight, Left, Center, Right, BottomLeft, Bottom, BottomRight;
}
