package com.lanrobex.office.drawing.escher.records;

/**
 * The shape's tertiary property table; read as the main one is.
 */
public class ShapeExtras extends ShapeProperties {
}
