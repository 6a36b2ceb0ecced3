/*
 * Declares a final subtype of ShapeStyle that adds no members of its own.
 */
package com.lanrobex.office.powerpoint.flags;

import com.lanrobex.office.theme.ShapeStyle;

public final class ExtendedFlags extends ShapeStyle {
}
