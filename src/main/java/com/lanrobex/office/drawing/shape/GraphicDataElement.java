/*
 * Parses a graphicData element and, when a pic child is found in namespace -1002, lets a
 * PictureHandler record the picture reference into a NameHolder; at the end the recorded name is
 * passed to the listener's onImage. The listener is held only weakly. With a null listener no
 * handler is built, so every child is skipped and nothing is reported.
 */
package com.lanrobex.office.drawing.shape;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.ooxml.ContentElement;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.NameHolder;

public final class GraphicDataElement extends ContentElement
{
	public interface PictureListener
	{
		public void onImage(String id);
	}

	protected WeakReference<PictureListener> listenerRef;
	protected NameHolder pictureData;
	protected PictureHandler pictureElement;

	public GraphicDataElement(PictureListener listener)
	{
		super(-1000, "graphicData");

		if (listener != null)
		{
			this.listenerRef = new WeakReference<PictureListener>(listener);
			// The NameHolder is reused for every graphicData this instance parses and is not
			// cleared, so an element with no pic child reports the name left by the previous one,
			// or null if none was ever set.
			this.pictureData = new NameHolder();
			this.pictureElement = new PictureHandler(this.pictureData);
		}
	}

	@Override
	protected final void finish(XmlDocumentHandler session)
	        throws UnexpectedElementException
	{
		super.finish(session);

		// Nothing is reported when no listener was given or the listener was collected.
		if (this.listenerRef == null)
			return;
		PictureListener listener = this.listenerRef.get();
		if (listener != null)
			listener.onImage(this.pictureData.getName());
	}

	@Override
	public final void startElement(String name, Attributes attrs, XmlDocumentHandler session)
			throws UnexpectedElementException
	{
		super.startElement(name, attrs, session);
	}

	@Override
	public final void handleChild(XmlDocumentHandler session, String name,
	        Attributes attributes) throws SAXException
	{
		NamespaceEntry normal = session.findNamespaceById(-1002);

		String local = getLocalName(name, normal);
		if (local.compareTo("pic") == 0 && this.pictureElement != null)
		{
			startChild(this.pictureElement, session, name, attributes);
		}
		else
			session.enterSkipMode();
	}
}
