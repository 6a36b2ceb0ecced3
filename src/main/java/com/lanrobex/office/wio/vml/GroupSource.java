/*
 * Lets a nested group reach its enclosing group's content sink and style listener, and return its
 * finished shape.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.ShapeProperties;
import com.lanrobex.office.ooxml.XmlDocumentHandler.ElementListener;
import com.lanrobex.office.wio.a.b.paragraph.ContentSink;

public interface GroupSource {
	ContentSink getContext();

	ElementListener getStyleSheet();

	void accept(ShapeProperties g);
}
