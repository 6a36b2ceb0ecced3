/*
 * Unchecked signal thrown by checkCancelled to stop a cancelled task.
 */
package com.lanrobex.office.powerpoint.reader;

public final class CancelledException extends RuntimeException {
}
