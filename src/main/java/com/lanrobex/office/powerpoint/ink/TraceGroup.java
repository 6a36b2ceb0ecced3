/*
 * Models a group of traces that can nest. findChild creates traces, nested groups, trace views and
 * both annotation forms, appends each to its own list and returns it for the caller to fill.
 * Nested groups are themselves TraceGroup nodes, so a tree of any depth is built one level per
 * findChild call. readAttributes keeps the optional id, contextRef and brushRef, and unknown
 * children raise a RuntimeException.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TraceGroup extends XmlElementNode
{
	public String id;

	public String contextRef;

	public String brushRef;

	public List<Trace> traces;

	public List<TraceGroup> traceGroups;

	public List<TraceView> traceViews;

	public List<Annotation> annotations;

	public List<AnnotationXML> annotationXMLs;

	/**
	 * All five lists start empty, so an empty group can be walked without null checks.
	 */
	public TraceGroup()
	{
		this.traces = new ArrayList<Trace>();
		this.traceGroups = new ArrayList<TraceGroup>();
		this.traceViews = new ArrayList<TraceView>();
		this.annotations = new ArrayList<Annotation>();
		this.annotationXMLs = new ArrayList<AnnotationXML>();
	}

	@Override
	public final void readAttributes(final Attributes attributes)
		throws SAXException
	{
		// Each attribute is optional, and a missing one leaves its field null.
		String value = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (value != null)
		{
			this.id = new String(value);
		}
		value = attributes.getValue("", "contextRef");
		if (value != null)
		{
			this.contextRef = new String(value);
		}
		value = attributes.getValue("", "brushRef");
		if (value != null)
		{
			this.brushRef = new String(value);
		}
	}

	@Override
	public final XmlElementNode findChild(final String namespace, final String name)
	{
		XmlElementNode elem;
		// Traces and nested groups go to separate lists, so the document's interleaving of traces
		// with nested groups is not kept.
		if ("trace".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Trace();
			traces.add((Trace) elem);
		}
		else if ("traceGroup".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new TraceGroup();
			traceGroups.add((TraceGroup) elem);
		}
		else if ("traceView".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new TraceView();
			traceViews.add((TraceView) elem);
		}
		else if ("annotation".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Annotation();
			annotations.add((Annotation) elem);
		}
		else if ("annotationXML".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new AnnotationXML();
			annotationXMLs.add((AnnotationXML) elem);
		}
		else
		{
			throw new RuntimeException("Element 'TraceGroupType' sholdn't have child element '" + name + "'!");
		}
		return elem;
	}

	/**
	 * Forwards to findChild with a null namespace.
	 */
	@Override
	public final XmlElementNode createChild(String name)
	{
		return findChild(null, name);
	}
}
