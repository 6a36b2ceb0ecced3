/*
 * Holds no state of its own; it is an empty Serializable type whose serialVersionUID fixes its
 * stream identity.
 */
package com.lanrobex.office.wio.shapes;

import java.io.Serializable;

/**
 * The document's shape registry; it is saved with the document snapshot and restored with it.
 */
public final class ShapeRegistry implements Serializable {
	private static final long serialVersionUID = 1L;
}
