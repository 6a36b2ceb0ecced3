/*
 * Three presentation show types: Present, Browse and Kiosk.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum ShowType {
	Present,
	Browse,
	Kiosk
}
