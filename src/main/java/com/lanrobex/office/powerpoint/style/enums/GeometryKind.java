/*
 * Three geometry kinds: Shape, Circle and Rectangle, in ordinal order.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum GeometryKind {
	Shape,
	Circle,

	Rectangle;

}
