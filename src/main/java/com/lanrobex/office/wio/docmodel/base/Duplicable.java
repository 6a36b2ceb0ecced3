/*
 * Marker interface joining Serializable and Cloneable; it declares no methods of its own.
 */
package com.lanrobex.office.wio.docmodel.base;

import java.io.Serializable;

public interface Duplicable extends Serializable, Cloneable {
}
