/*
 * Root handler for the numbering part. Under namespace id -1 it maps the abstractNum and num tags
 * to one AbstractNumbering and one NumberingInstance, both built with the same document context.
 */
package com.lanrobex.office.wio.reader.numbering;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.MappedHandler;
import com.lanrobex.office.wio.convert.DocumentContext;

import java.util.HashMap;

public final class NumberingPart extends MappedHandler {
	public NumberingPart(DocumentContext doc) {
		super("numbering");

		HashMap<String, ElementHandler> parts = new HashMap<String, ElementHandler>();
		parts.put("abstractNum", new AbstractNumbering(doc));
		parts.put("num", new NumberingInstance(doc));

		handlers.put(-1, parts);
	}
}
