/*
 * Bare Attribute subclass adding only a private linked list for child attributes.
 */
package com.lanrobex.office.drawing2;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Stub extends Attribute {
	private List<Attribute> children = new LinkedList<Attribute>();
}
