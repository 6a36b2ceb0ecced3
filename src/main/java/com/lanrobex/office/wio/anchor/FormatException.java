/*
 * An IOException subtype with no message or fields of its own.
 */
package com.lanrobex.office.wio.anchor;

import java.io.IOException;

public final class FormatException extends IOException {
}
