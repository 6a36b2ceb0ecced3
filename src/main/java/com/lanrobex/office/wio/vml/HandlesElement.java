/*
 * Collects VML handle definitions. handleChild creates a HandleElement for each h child with this
 * object as its listener, acceptHandle appends every reported handle to the shared VmlHandles, and
 * finish passes that container on once the element closes. Children other than h are skipped.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlHandles;
import com.lanrobex.office.drawing.line.VmlHandle;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Gathers the "h" children of a handles element into one VmlHandles. The container is passed
 * to the listener only once, when the element closes.
 */
public final class HandlesElement extends TypedElement implements
		HandleElement.HandleListener {
	protected HandlesListener listener;
	public VmlHandles handles;

	public HandlesElement(HandlesListener cl) {
		super(-5, "handles");
		if (cl != null) {
			listener = cl;
		}
		handles = new VmlHandles();
		handles.setName("handles");
	}

	@Override
	protected final void finish(XmlDocumentHandler xmlDocumentHandler)
			throws UnexpectedElementException {
		super.finish(xmlDocumentHandler);
		// Runs after all h children have been processed, so the container is complete; with no h
		// children, an empty VmlHandles is still delivered.
		listener.accept(handles);
	}

	@Override
	public final void handleChild(XmlDocumentHandler xmlDocumentHandler,
			String namspace, Attributes attr) throws SAXException {
		String str = getLocalName(namspace,
				xmlDocumentHandler.findNamespaceById(-5));
		if (str.compareTo("h") == 0) {
			startChild(new HandleElement(this), xmlDocumentHandler, namspace,
					attr);
		} else {
			xmlDocumentHandler.enterSkipMode();
		}
	}

	@Override
	public final void acceptHandle(VmlHandle shapes) {
		// Each HandleElement reports from its start tag, so handles are added in the document
		// order of the h elements.
		handles.addChild(shapes);
	}

	public interface HandlesListener {
		void accept(VmlHandles c);
	}
}
