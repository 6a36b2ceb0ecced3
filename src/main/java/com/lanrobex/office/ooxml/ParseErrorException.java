package com.lanrobex.office.ooxml;

/**
 * <p>
 * A parse error.
 * </p>
 */

@SuppressWarnings({"serial"})
public final class ParseErrorException extends UnexpectedElementException
{

}
