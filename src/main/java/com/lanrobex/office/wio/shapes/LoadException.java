/*
 * Checked exception with no fields or custom constructors, the base of the load failures.
 */
package com.lanrobex.office.wio.shapes;

public class LoadException extends Exception {
}
