/*
 * Checked exception with no message or fields of its own; DataSource.getData declares it.
 */
package com.lanrobex.office.powerpoint.m.source;

public final class DataException extends Exception {
}
