/*
 * Three shape kinds: a general shape, a circle and a rectangle.
 */
package com.lanrobex.office.wio.docmodel.geometry.enums;

public enum ShapeType {
	Shape,
	Circle,
	Rectangle;
	
}
