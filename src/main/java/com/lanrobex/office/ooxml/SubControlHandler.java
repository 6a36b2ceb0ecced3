/*
 * ControlHandler subclass that adds only constructors, so it likewise rejects every child element.
 */
package com.lanrobex.office.ooxml;

public class SubControlHandler extends ControlHandler {

	public SubControlHandler(int namespaceID, String tagName) {
		super(namespaceID, tagName);
	}

	public SubControlHandler(String tagName) {
		super(tagName);
	}

}
