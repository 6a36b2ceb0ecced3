/*
 * Holds one parsed context element. readAttributes copies eight optional attributes into string
 * fields. findChild creates the matching child node, stores it in its field and returns it empty.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A context can name its parts by reference, define them inline, or both. Both forms are kept side
 * by side, and nothing here resolves a reference.
 */
public final class Context extends XmlElementNode {
	/**
	 * The id and the seven reference strings hold the attribute text as read, or null when the
	 * attribute is absent.
	 */
	public String xmlId;
	public String contextRef;
	public String canvasRef;
	public String canvasTransformRef;
	public String traceFormatRef;
	public String inkSourceRef;
	public String brushRef;
	public String timestampRef;
	
	/**
	 * Each inline part stays null unless its child appears. A repeated child replaces the earlier
	 * one.
	 */
	public Canvas canvas;
	public CanvasTransform canvasTransform;
	public TraceFormat traceFormat;
	public InkSource inkSource;
	public Brush brush;
	public Timestamp timestamp;
	
	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		// A field is only ever set here, never cleared, so a second call on the same node keeps
		// values from the first call for attributes the second one lacks.
		String tmp;
		// The id is read from the xml: namespace, not the empty one.
		tmp = atts.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (tmp != null) {
			xmlId = new String(tmp);
		}
		// Reference attributes are read from the empty namespace only, so a prefixed attribute
		// with the same local name is not picked up.
		tmp = atts.getValue("", "contextRef");
		if (tmp != null) {
			contextRef = new String(tmp);
		}
		tmp = atts.getValue("", "canvasRef");
		if (tmp != null) {
			canvasRef = new String(tmp);
		}
		tmp = atts.getValue("", "canvasTransformRef");
		if (tmp != null) {
			canvasTransformRef = new String(tmp);
		}
		tmp = atts.getValue("", "traceFormatRef");
		if (tmp != null) {
			traceFormatRef = new String(tmp);
		}
		tmp = atts.getValue("", "inkSourceRef");
		if (tmp != null) {
			inkSourceRef = new String(tmp);
		}
		tmp = atts.getValue("", "brushRef");
		if (tmp != null) {
			brushRef = new String(tmp);
		}
		tmp = atts.getValue("", "timestampRef");
		if (tmp != null) {
			timestampRef = new String(tmp);
		}
	}

	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		// Children match only in the InkML namespace; the local name alone is not enough.
		if ("canvas".equals(localName) && safeEquals("http://www.w3.org/2003/InkML", namespaceURI)) {
			canvas = new Canvas();
			return canvas;
		} else if ("canvasTransform".equals(localName) && safeEquals("http://www.w3.org/2003/InkML", namespaceURI)) {
			canvasTransform = new CanvasTransform();
			return canvasTransform;
		} else if ("traceFormat".equals(localName) && safeEquals("http://www.w3.org/2003/InkML", namespaceURI)) {
			traceFormat = new TraceFormat();
			return traceFormat;
		} else if ("inkSource".equals(localName) && safeEquals("http://www.w3.org/2003/InkML", namespaceURI)) {
			inkSource = new InkSource();
			return inkSource;
		} else if ("brush".equals(localName) && safeEquals("http://www.w3.org/2003/InkML", namespaceURI)) {
			brush = new Brush();
			return brush;
		} else if ("timestamp".equals(localName) && safeEquals("http://www.w3.org/2003/InkML", namespaceURI)) {
			timestamp = new Timestamp();
			return timestamp;
		}
		// Anything else stops parsing, including a known name from another namespace.
		throw new RuntimeException("Element 'ContextType' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		// Passes no namespace to findChild, so whether a name matches then depends on how
		// safeEquals treats null.
		return findChild(null, localName);
	}
}
