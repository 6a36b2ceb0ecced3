/*
 * An unchecked exception that carries no message or cause of its own.
 */
package com.lanrobex.office.powerpoint.extract;

public final class LoadException extends RuntimeException {
}
