package com.lanrobex.office.ooxml;

import org.xml.sax.SAXException;

/**
 * The underlying parsing system has detected invalid xml.
 */
public class UnexpectedElementException extends SAXException {
	/**
	 * Signals malformed or unexpected XML structure; it is a SAXException, so it stops the SAX
	 * parse.
	 */
	public UnexpectedElementException(Exception e) {
		super(e);
	}

	public UnexpectedElementException(String message) {
		super(message);
	}

	public UnexpectedElementException() {
		super();
	}
}
