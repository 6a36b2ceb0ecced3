/*
 * A checked StorageException subtype with only the default constructor.
 */
package com.lanrobex.office.compound.exceptions;

public final class NotFoundException extends StorageException{
	

}
