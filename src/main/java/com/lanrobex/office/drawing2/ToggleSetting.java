/*
 * Node with one nullable enabled flag, false by default because the Boolean converter maps "false"
 * to false, plus a private child list.
 */
package com.lanrobex.office.drawing2;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.model.converter.Converter;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ToggleSetting extends Attribute {
	@Nullable
	public Boolean enabled = Converter.BOOLEAN.convert("false");
	private List<Attribute> children = new LinkedList<Attribute>();
}
