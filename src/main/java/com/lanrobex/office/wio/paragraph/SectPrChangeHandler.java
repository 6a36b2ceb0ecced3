/*
 * Parses a sectPrChange element into a SectionChange. startElement copies id, author and date into
 * revisionId, author and date. handleChild gives each sectPr child to a SectPrHandler that reports
 * back through acceptSectPr. finish hands the change to the callback. Delivery waits for finish,
 * not the start tag, so the callback gets the change with its section snapshots already added.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.SectionChange;
import com.lanrobex.office.document.element.SectionSnapshot;
import com.lanrobex.office.wio.paragraph.SectPrHandler.SectPrCallback;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class SectPrChangeHandler extends TypedElement implements SectPrCallback {
	
	private SectionChange props;
	
	public interface SectPrChangeCallback {
		void acceptSectPrChange(SectionChange props);
	}
	private SectPrChangeCallback callback;

	public SectPrChangeHandler(SectPrChangeCallback callback) {
		super("sectPrChange");
		this.callback = callback;
		this.props = new SectionChange();
		this.props.setName("sectPrChange");
	}

	@Override
	protected final void finish(XmlDocumentHandler outer)
			throws UnexpectedElementException {
		super.finish(outer);
		callback.acceptSectPrChange(props);
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler outer) throws UnexpectedElementException {
		super.startElement(uri, attributes, outer);
		String prefix = outer.findNamespaceById(-1).prefix;
		String value = null;
		value = attributes.getValue(prefix + "id");
		if (value != null) {
			props.revisionId = value;
		}
		value = attributes.getValue(prefix + "author");
		if (value != null) {
			props.author = value;
		}
		value = attributes.getValue(prefix + "date");
		if (value != null) {
			props.date = value;
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler outer, String localName,
			Attributes attributes) throws SAXException {
		// Only sectPr gets a handler, and anything else goes to the outer handler's skip mode.
		// SectPrHandler has no branch for sectPrChange, so a change inside the captured section is
		// skipped and the nesting stops at one level.
		if ("sectPr".equals(getLocalName(localName, outer))) {
			startChild(new SectPrHandler(this), outer, localName, attributes);
		}
		else {
			outer.enterSkipMode();
		}
	}

	@Override
	public final void acceptSectPr(SectionSnapshot sect) {
		// Each sectPr child appends one snapshot, so two sectPr children leave two snapshots in
		// the change.
		props.addChild(sect);
	}
}
