/*
 * Five connector sides: Bottom, TopRight, Left, Right and Top, in ordinal order.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum ConnectorSide {
	Bottom, TopRight, Left, Right, Top
}
