/*
 * Reads the id attribute of an imagedata element and reports it to the listener. The attribute is
 * qualified with the prefix the parser registered under namespace id -200, and elements without
 * that attribute produce no callback.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class ImageDataHandler extends ControlHandler {
	
	public interface ImageIdListener {
		void onImageId(String id);
	}
	
	protected WeakReference<ImageIdListener> listener;

	public ImageDataHandler(ImageIdListener listener) {
		super(-5, "imagedata");
		if (listener != null) {
			this.listener = new WeakReference<ImageIdListener>(listener);
		}
	}

	@Override
	public void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		// The prefix is looked up for each element, so the attribute is found under whatever
		// prefix the document declared.
		String prefix = handler.findNamespaceById(-200).prefix;
		String id = attributes.getValue(prefix + "id");
		if (id != null) {
			listener.get().onImageId(id);
		}
	}
}
