/*
 * Parses the root styles element. It sends docDefaults to a DocDefaultsHandler and each style
 * element to one reused StyleHandler, whose DocStyle is added to the DocumentContext when that
 * child ends. Child routing goes through styleDispatcher, which starts as a StylesChildDispatcher.
 * The first child that is not docDefaults switches it permanently to a StyleChildDispatcher. From
 * then on only style elements are parsed, and any other element, including a later docDefaults, is
 * skipped.
 */
package com.lanrobex.office.wio.styles;

import com.lanrobex.office.ooxml.StartHandler;
import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocStyle;
import com.lanrobex.office.wio.convert.DocumentContext;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class StylesHandler extends TypedElement {

	protected WeakReference<DocumentContext> documentRef;
	protected StartHandler styleDispatcher;
	protected StyleHandler styleHandler;
	protected DocDefaultsHandler docDefaultsHandler;

	public StylesHandler(DocumentContext docModel) {
		super("styles");

		if (docModel != null) {
			documentRef = new WeakReference<DocumentContext>(docModel);

			styleDispatcher = new StylesChildDispatcher(this);
			styleHandler = new StyleHandler(docModel);
			docDefaultsHandler = new DocDefaultsHandler(docModel);
		}
	}

	/**
	 * For a style child, the DocStyle built by the shared StyleHandler is handed over here, before
	 * the next style start replaces it. currentStyle is null when the style had no styleId, and it
	 * is passed on as it is.
	 */
	@Override
	public void onChildEnded(ElementHandler element) {
		super.onChildEnded(element);
		if (element instanceof StyleHandler) {
			DocStyle newStyle = ((StyleHandler) element).currentStyle;
			documentRef.get().addStyle(newStyle);
		}

	}

	@Override
	public void handleChild(XmlDocumentHandler reader, String name,
			Attributes atts) throws SAXException {

		styleDispatcher.handleChild(reader, name, atts);
	}

	static final class StylesChildDispatcher implements StartHandler {

		WeakReference<StylesHandler> stylesRef;

		public StylesChildDispatcher(StylesHandler handler) {
			stylesRef = new WeakReference<StylesHandler>(handler);
		}

		@Override
		public void handleChild(XmlDocumentHandler reader, String name,
				Attributes attrs) throws SAXException {

			StylesHandler handler = stylesRef.get();
			// Matching uses the local name rather than the qualified name, so any namespace prefix
			// does not affect the comparison.
			String typeName = handler.getLocalName(name, reader);

			if (typeName.compareTo("docDefaults") == 0) {
				startChild(
						handler.docDefaultsHandler,
						reader,
						name,
						attrs);
			} else {
				// Create a dispatcher for the style-node
				StyleChildDispatcher childHandler = new StyleChildDispatcher(
						handler);
				// The child that triggered the switch is forwarded with its local name so it is
				// still parsed; the new dispatcher then handles every later child.
				childHandler.handleChild(reader, typeName, attrs);
				handler.styleDispatcher = childHandler;
			}
		}
	}

	static final class StyleChildDispatcher implements StartHandler {

		WeakReference<StylesHandler> stylesRef;

		public StyleChildDispatcher(StylesHandler handler) {
			stylesRef = new WeakReference<StylesHandler>(handler);
		}

		@Override
		public void handleChild(XmlDocumentHandler reader, String name,
				Attributes attrs) throws SAXException {

			StylesHandler handler = stylesRef.get();
			String typeName = handler.getLocalName(name, reader);

			if (typeName.compareTo("style") == 0) {
				startChild(
						handler.styleHandler,
						reader,
						name,
						attrs);
			} else {
				// We're not interested in others
				reader.enterSkipMode();
			}
		}
	}
}
