/*
 * Models the root ink element. readAttributes keeps the optional documentID. findChild turns each
 * InkML child into a new node, appends it to the list for its kind and hands it back for the
 * parser to fill. Definitions, contexts, traces, trace groups, trace views and both annotation
 * forms may each occur any number of times, and any other child name raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Ink extends XmlElementNode
{
	/**
	 * Stays null when the element has no documentID attribute.
	 */
	public String documentId;

	public List<Definitions> definitions;

	public List<Context> contexts;

	public List<TraceGroup> traceGroups;

	public List<Trace> traces;

	public List<TraceView> traceViews;

	public List<Annotation> annotations;

	public List<AnnotationXML> annotationXMLs;

	public Ink()
	{
		this.definitions = new ArrayList<Definitions>();
		this.contexts = new ArrayList<Context>();
		this.traceGroups = new ArrayList<TraceGroup>();
		this.traces = new ArrayList<Trace>();
		this.traceViews = new ArrayList<TraceView>();
		this.annotations = new ArrayList<Annotation>();
		this.annotationXMLs = new ArrayList<AnnotationXML>();
	}

	@Override
	public final void readAttributes(final Attributes attributes)
		throws SAXException
	{
		// The lookup uses an empty namespace URI, so only an unprefixed documentID is seen; one in
		// another namespace leaves documentId null.
		final String value = attributes.getValue("", "documentID");
		if (value != null)
		{
			this.documentId = new String(value);
		}
	}

	@Override
	public final XmlElementNode findChild(final String namespace, final String name)
	{
		XmlElementNode elem;
		// Traces placed directly under the root land in this object's traces list. Traces inside a
		// definitions child land in that child's list instead, so a reader wanting every trace
		// must walk both.
		if ("definitions".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Definitions();
			definitions.add((Definitions) elem);
		}
		else if ("context".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Context();
			contexts.add((Context) elem);
		}
		else if ("trace".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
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
			throw new RuntimeException("Element 'InkType' sholdn't have child element '" + name + "'!");
		}
		return elem;
	}

	/**
	 * Passes a null namespace on to findChild.
	 */
	@Override
	public final XmlElementNode createChild(String name)
	{
		return findChild(null, name);
	}
}
