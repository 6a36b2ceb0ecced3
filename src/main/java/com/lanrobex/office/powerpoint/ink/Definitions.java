/*
 * Builds the in-memory form of an InkML definitions block during parsing. For each child element,
 * findChild receives the namespace and local name, creates the node for that kind, files it in one
 * of eleven typed lists and returns it so the caller can fill it. Children of one kind keep
 * document order inside their list, but order across kinds is lost. The element's own attributes
 * are not read, and a child name outside the eleven known ones stops the parse with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Definitions extends XmlElementNode
{
	public List<Brush> brushes;

	public List<Canvas> canvases;

	public List<CanvasTransform> canvasTransforms;

	public List<Context> contexts;

	public List<InkSource> inkSources;

	public List<Mapping> mappings;

	public List<Timestamp> timestamps;

	public List<Trace> traces;

	public List<TraceFormat> traceFormats;

	public List<TraceGroup> traceGroups;

	public List<TraceView> traceViews;

	/**
	 * Every list starts empty rather than null, so code reading a block that lacks some kind of
	 * child can iterate over it without checks.
	 */
	public Definitions()
	{
		this.brushes = new ArrayList<Brush>();
		this.canvases = new ArrayList<Canvas>();
		this.canvasTransforms = new ArrayList<CanvasTransform>();
		this.contexts = new ArrayList<Context>();
		this.inkSources = new ArrayList<InkSource>();
		this.mappings = new ArrayList<Mapping>();
		this.timestamps = new ArrayList<Timestamp>();
		this.traces = new ArrayList<Trace>();
		this.traceFormats = new ArrayList<TraceFormat>();
		this.traceGroups = new ArrayList<TraceGroup>();
		this.traceViews = new ArrayList<TraceView>();
	}

	/**
	 * Nothing is read here, so every attribute on the definitions element is dropped.
	 */
	@Override
	public final void readAttributes(final Attributes attributes)
		throws SAXException
	{
	}

	/**
	 * Each branch needs both the local name and the InkML namespace to match, so a known name such
	 * as "trace" in another namespace falls through to the exception. The new node is added to its
	 * list before it is returned, so whatever the caller later fills into it is already reachable
	 * from this block.
	 */
	@Override
	public final XmlElementNode findChild(final String namespace, final String name)
	{
		XmlElementNode elem;
		if ("brush".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Brush();
			brushes.add((Brush) elem);
		}
		else if ("canvas".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Canvas();
			canvases.add((Canvas) elem);
		}
		else if ("canvasTransform".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new CanvasTransform();
			canvasTransforms.add((CanvasTransform) elem);
		}
		else if ("context".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Context();
			contexts.add((Context) elem);
		}
		else if ("inkSource".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new InkSource();
			inkSources.add((InkSource) elem);
		}
		else if ("mapping".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Mapping();
			mappings.add((Mapping) elem);
		}
		else if ("timestamp".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Timestamp();
			timestamps.add((Timestamp) elem);
		}
		else if ("trace".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new Trace();
			traces.add((Trace) elem);
		}
		else if ("traceFormat".equals(name) && safeEquals("http://www.w3.org/2003/InkML", namespace))
		{
			elem = new TraceFormat();
			traceFormats.add((TraceFormat) elem);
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
		else
		{
			throw new RuntimeException("Element 'DefinitionsType' sholdn't have child element '" + name + "'!");
		}
		return elem;
	}

	/**
	 * Forwards with a null namespace, so whether a bare name matches any branch depends on how
	 * safeEquals treats null.
	 */
	@Override
	public final XmlElementNode createChild(String name)
	{
		return findChild(null, name);
	}
}
