package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.vml.GroupElement;
import com.lanrobex.office.wio.vml.LineElement;
import com.lanrobex.office.wio.vml.Polyline;
import com.lanrobex.office.wio.vml.RectHandler;
import com.lanrobex.office.wio.vml.RoundRectShape;
import com.lanrobex.office.wio.vml.ShapeElement;
import com.lanrobex.office.wio.vml.ShapeTypeElement;
import com.lanrobex.office.wio.vml.VmlArcHandler;
import com.lanrobex.office.wio.vml.VmlCurve;
import com.lanrobex.office.wio.vml.VmlImageHandler;
import com.lanrobex.office.wio.vml.VmlOvalShape;
import com.lanrobex.office.ooxml.ContentElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for the <code>pict</code> element. This corresponds to a VML picture.
 * 
 */
public final class PictHandler extends ContentElement
{
	protected boolean allowUnknown = false;
	protected XmlDocumentHandler.ElementListener target;
	protected ContentSink context;

	/**
	 * Create a new handler for the <code>pict</code> element.
	 * 
	 * @param c
	 *            the content sink, only stored when a target is given
	 * @param t
	 *            the target listener
	 * @param a
	 *            whether unknown child elements are allowed
	 */
	public PictHandler(ContentSink c, XmlDocumentHandler.ElementListener t, boolean a)
	{
		// The content sink is only kept when a target listener is given, so without a target both
		// stay null and every child handler receives null for both.
		super("pict");

		if (t != null)
		{
			target = t;
			if (c != null)
			{
				context = c;
			}
		}

		allowUnknown = a;
	}

	/**
	 * Remove our ElementListener when the element ends.
	 */
	@Override
	final protected void finish(XmlDocumentHandler context) throws UnexpectedElementException
	{
		super.finish(context);
		// Clearing after super.onEnd keeps the listener active until the base class has finished
		// with the element.
		context.clearElementListener();
	}

	@Override
	final public void startElement(String localName, Attributes attrs, XmlDocumentHandler context) throws UnexpectedElementException
	{
		super.startElement(localName, attrs, context);
		try
		{
			// The listener is installed on start and cleared in onEnd, so only content inside this
			// pict reaches the target; an IOException is rethrown as UnexpectedElementException.
			context.setElementListener(target);
		}
		catch (IOException e)
		{
			throw new UnexpectedElementException(e);
		}
	}

	/**
	 * Handle the creation of a new child XML element.
	 * 
	 * @param context
	 *            the current XML document context
	 * @param name
	 *            the qualified element name
	 * @param attrs
	 *            a populated attributes object
	 * @exception SAXException
	 *                if an exception occurs while handling the element
	 */
	@Override
	final public void handleChild(XmlDocumentHandler context, String name, Attributes attrs) throws SAXException
	{
		// Child names are resolved against the namespace with id -5; a child from another
		// namespace will not match any name below and is skipped.
		String resolvedName = getLocalName(name, context.findNamespaceById(-5));
		// Each supported VML child gets a fresh handler sharing this sink, target and flag.
		if (resolvedName.compareTo("arc") == 0)
		{
			startChild(new VmlArcHandler(this.context, target, allowUnknown), context, name, attrs);
		}
		else if (resolvedName.compareTo("curve") == 0)
		{
			startChild(new VmlCurve(this.context, target, allowUnknown), context, name, attrs);
		}
		else if (resolvedName.compareTo("group") == 0)
		{
			startChild(new GroupElement(this.context, target, allowUnknown), context, name, attrs);
		}
		else if (resolvedName.compareTo("image") == 0)
		{
			startChild(new VmlImageHandler(this.context, target, allowUnknown), context, name, attrs);
		}
		else if (resolvedName.compareTo("line") == 0)
		{
			startChild(new LineElement(this.context, target, allowUnknown), context, name, attrs);
		}
		else if (resolvedName.compareTo("oval") == 0)
		{
			startChild(new VmlOvalShape(this.context, target, allowUnknown), context, name, attrs);
		}
		else if (resolvedName.compareTo("polyline") == 0)
		{
			startChild(new Polyline(this.context, target, allowUnknown), context, name, attrs);
		}
		else if (resolvedName.compareTo("rect") == 0)
		{
			startChild(new RectHandler(this.context, target, allowUnknown), context, name, attrs);
		}
		else if (resolvedName.compareTo("roundrect") == 0)
		{
			startChild(new RoundRectShape(this.context, target, allowUnknown), context, name, attrs);
		}
		else if (resolvedName.compareTo("shape") == 0)
		{
			startChild(new ShapeElement(this.context, target, allowUnknown), context, name, attrs);
		}
		else if (resolvedName.compareTo("shapetype") == 0)
		{
			// shapetype takes no allowUnknown flag, unlike every other child handler here.
			startChild(new ShapeTypeElement(this.context, target), context, name, attrs);
		}
		else
		{
			// Unknown children are skipped with their whole subtree, whatever allowUnknown says;
			// that flag is only passed on to the child handlers.
			context.enterSkipMode();
		}
	}
}
