package com.lanrobex.office.drawing.escher.records;

/**
 * The group shape record: the rectangle whose coordinates the group's members are placed in.
 */
public class GroupRect extends ShapeAnchor {
}
