/*
 * A checked exception with no message constructor, extended by NotFoundException.
 */
package com.lanrobex.office.compound.exceptions;

public class StorageException extends Exception {

}
