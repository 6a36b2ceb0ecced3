/*
 * Builds a RangeNode for a diagram element: startElement copies its attributes, handleChild routes
 * each relationtable child to a RelationTable handler whose result comes back through accept and
 * is added as a child, and finish passes the completed node to the listener. Because notification
 * waits for finish, the listener sees the node with its relation tables attached, unlike the
 * handlers here that report at the start tag.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

import java.math.BigInteger;

import com.lanrobex.office.model.line.range.BlockNode;
import com.lanrobex.office.model.line.range.RangeNode;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Diagram extends TypedElement implements RelationTable.RelationTableListener {

	protected DiagramListener listener;
	public RangeNode diagram;
	public interface DiagramListener{
		void accept(RangeNode diagram);
	}
	public Diagram(DiagramListener listener) {
		super(-6, "diagram");
		if (listener != null)
			this.listener = listener;
		diagram=new RangeNode();
		diagram.setElementName("diagram");
	}
	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.finish(handler);
		listener.accept(diagram);
	}
	@Override
	public final void startElement(String uri, Attributes atts, XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.startElement(uri, atts, handler);
		String value;
		String prefix=handler.findNamespaceById(-5).prefix;
		value=atts.getValue("autoformat");
		if(value!=null)
			diagram.key=value;
		value=atts.getValue("autolayout");
		if(value!=null)
			diagram.target=value;
		value=atts.getValue("constrainbounds");
		if(value!=null)
			diagram.note=value;
		value=atts.getValue("dgmbasetextscale");
		// The five dgm attributes must be whole numbers within long range; a value such as 1.5 or
		// abc makes Long.parseLong throw NumberFormatException, while 120 becomes BigInteger 120.
		if(value!=null)
			diagram.ordinal=BigInteger.valueOf(Long.parseLong(value));
		value=atts.getValue("dgmfontsize");
		if(value!=null)
			diagram.length=BigInteger.valueOf(Long.parseLong(value));
		value=atts.getValue("dgmscalex");
		if(value!=null)
			diagram.startOffset=BigInteger.valueOf(Long.parseLong(value));
		value=atts.getValue("dgmscaley");
		if(value!=null)
			diagram.endOffset=BigInteger.valueOf(Long.parseLong(value));
		value=atts.getValue("dgmstyle");
		if(value!=null)
			diagram.index=BigInteger.valueOf(Long.parseLong(value));
		value=atts.getValue(prefix+"ext");
		if(value!=null)
			diagram.label=value;
		value=atts.getValue("reverse");
		if(value!=null)
			diagram.kind=value;
	}
	@Override
	public final void handleChild(XmlDocumentHandler handler, String uri, Attributes atts)
			throws SAXException {
		// Children are matched by local name within the diagram's own namespace id -6; anything
		// other than relationtable is handed to the handler's skip mode rather than parsed.
		String localName = getLocalName(uri, handler.findNamespaceById(-6));
		if (localName.compareTo("relationtable") == 0)
			startChild(new RelationTable(this), handler, uri, atts);
		else
			// skip over the unknown elements
			handler.enterSkipMode();
		
	}
	@Override
	public final void accept(BlockNode relationTable) {
		this.diagram.addChild(relationTable);
		
	}

}
