/*
 * Maps core document property elements to document properties. Title, subject, creator and
 * description each have a text handler that stores the element's text as a string on the
 * DocumentContext. Each handler reaches the document through a weak reference back to this
 * handler, and from there through its weak reference to the context.
 */
package com.lanrobex.office.wio.a.b.docprops;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.MappedHandler;
import com.lanrobex.office.ooxml.TextContentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.docmodel.base.StringValue;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class CorePropertiesHandler extends MappedHandler {

	private abstract static class StringProperty extends TextContentHandler {

		public StringProperty(int namespace, String localName,
				CorePropertiesHandler parent) {
			super(-4, localName);
			if (parent != null) {
				owner = new WeakReference<CorePropertiesHandler>(parent);
			}
		}

		/**
		 * Link back to the owning handler, used to reach its document reference.
		 */
		WeakReference<CorePropertiesHandler> owner;
	}

	static final class TitleProperty extends StringProperty {

		public TitleProperty(CorePropertiesHandler parent) {
			super(-4, "title", parent);
		}

		@Override
		protected final void onText(String text) {
			// The title text is stored under property key 600; the other subclasses differ only in
			// element name and key.
			owner.get().document.get().setProperty(600, new StringValue(text));
		}

	}

	static final class CreatorProperty extends StringProperty {

		public CreatorProperty(CorePropertiesHandler parent) {
			super(-4, "creator", parent);
		}

		@Override
		protected final void onText(String text) {
			owner.get().document.get().setProperty(602, new StringValue(text));
		}
	}

	static final class SubjectProperty extends StringProperty {

		public SubjectProperty(CorePropertiesHandler parent) {
			super(-4, "subject", parent);
		}

		@Override
		protected final void onText(String text) {
			owner.get().document.get().setProperty(601, new StringValue(text));
		}
	}

	static final class DescriptionProperty extends StringProperty {

		public DescriptionProperty(CorePropertiesHandler parent) {
			super(-4, "description", parent);
		}

		@Override
		protected final void onText(String text) {
			owner.get().document.get().setProperty(603, new StringValue(text));
		}
	}

	public CorePropertiesHandler(DocumentContext document) {
		super("coreProperties");
		// With no document, no child handlers are registered, so none of the four properties is
		// captured.
		if (document != null) {
			this.document = new WeakReference<DocumentContext>(document);
			HashMap<String, ElementHandler> docProperties = new HashMap<String, ElementHandler>();
			docProperties.put("subject", new SubjectProperty(this));
			docProperties.put("description", new DescriptionProperty(this));
			docProperties.put("title", new TitleProperty(this));
			docProperties.put("creator", new CreatorProperty(this));
			// The map is registered under namespace id -4, the same id each property handler is
			// built with.
			handlers.put(-4, docProperties);
		}
	}
	
	protected WeakReference<DocumentContext> document;

}
