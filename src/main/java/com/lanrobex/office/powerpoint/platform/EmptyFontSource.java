/*
 * Implements ExtractOptions without adding any members of its own.
 */
package com.lanrobex.office.powerpoint.platform;

import com.lanrobex.office.powerpoint.ExtractOptions;

public final class EmptyFontSource implements ExtractOptions {
}
