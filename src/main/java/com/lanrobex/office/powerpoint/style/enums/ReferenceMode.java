/*
 * Two reference modes, Edge and Factor, with ordinals 0 and 1.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum ReferenceMode {
	Edge,
	Factor
}
