package com.lanrobex.office.powerpoint.property3;

import java.io.Serializable;

/**
 * Marker for serializable property values.
 */
public interface PropertyValue extends Serializable {
	
}
