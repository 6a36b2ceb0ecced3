/*
 * Checked LoadException subtype that BaseLoader.initialize maps to a cancellation
 * RuntimeException.
 */
package com.lanrobex.office.wio.shapes;

public final class LoadCancelledException extends LoadException {
}
