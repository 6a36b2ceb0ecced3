/*
 * Two shadow placements, Inner and Outer, with ordinals 0 and 1.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum ShadowPlacement {
	Inner, Outer
}
