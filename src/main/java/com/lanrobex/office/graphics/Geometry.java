package com.lanrobex.office.graphics;

/**
 * Base of the geometric value types.
 */
public abstract class Geometry {
}
