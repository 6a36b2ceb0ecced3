package com.lanrobex.office.powerpoint.property2;

import java.io.Serializable;

/**
 * Marker interface for values that are serializable and cloneable.
 */
public interface CopyableValue extends Serializable, Cloneable {

}
