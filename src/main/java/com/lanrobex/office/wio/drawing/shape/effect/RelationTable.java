/*
 * Gathers the rel children of a relationtable element into a BlockNode: each rel is parsed by its
 * own Rel handler, which calls accept here to add its MetaData as a child, and finish then passes
 * the filled node to the listener; Diagram uses this to attach the table.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

import com.lanrobex.office.model.line.range.BlockNode;
import com.lanrobex.office.model.line.range.MetaData;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RelationTable extends TypedElement implements Rel.RelListener {

	protected RelationTableListener listener;
	public BlockNode relationTable;
	public interface RelationTableListener{
		void accept(BlockNode relationTable);
	}
	public RelationTable(RelationTableListener listener) {
		super(-6, "relationtable");
		if (listener != null)
			this.listener = listener;
		relationTable=new BlockNode();
		relationTable.setElementName("relationtable");
	}
	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.finish(handler);
		listener.accept(relationTable);
	}
	@Override
	public final void startElement(String uri, Attributes atts, XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.startElement(uri, atts, handler);
		String value;
		String prefix=handler.findNamespaceById(-5).prefix;
		// Only the ext attribute is read from the table element itself, into name.
		value=atts.getValue(prefix+"ext");
		if(value!=null)
			relationTable.name=value;
		
	}
	@Override
	public final void handleChild(XmlDocumentHandler handler, String uri, Attributes atts)
			throws SAXException {
		// Children are matched by local name in the element's own namespace id -6; non-rel
		// elements go to skip mode and add nothing.
		String localName = getLocalName(uri, handler.findNamespaceById(-6));
		if (localName.compareTo("rel") == 0)
			startChild(new Rel(this), handler, uri, atts);
		else
			// skip over the unknown elements
			handler.enterSkipMode();
		
	}
	@Override
	public final void accept(MetaData rel) {
		this.relationTable.addChild(rel);
	}

}
