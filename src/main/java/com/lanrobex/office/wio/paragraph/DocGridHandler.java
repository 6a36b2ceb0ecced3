package com.lanrobex.office.wio.paragraph;

import java.math.BigInteger;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.DocGridElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Leaf handler for "docGrid". It fills a DocGridElement model from the attributes and reports it
 * immediately, since no finish step is needed.
 */
public final class DocGridHandler extends ControlHandler {

	private DocGridListener listener;
	private DocGridElement docGridModel;

	public DocGridHandler(DocGridListener cb) {
		super("docGrid");
		listener = cb;
		docGridModel = new DocGridElement();
		docGridModel.setValue("docGrid");
	}

	@Override
	public final void startElement(String namespace, Attributes atts,
			XmlDocumentHandler reader) throws UnexpectedElementException {
		super.startElement(namespace, atts, reader);
		// The attribute prefix comes from namespace id -1, the same as used by the sibling
		// handlers.
		String word_main = reader.findNamespaceById(-1).prefix;
		String val = atts.getValue(word_main+"type");
		if (val != null) {
			docGridModel.alias = val;
		}
		// linePitch is stored in start and charSpace in end. Long.parseLong throws
		// NumberFormatException for non-integer or out-of-range text; for example "360" becomes
		// BigInteger 360.
		val = atts.getValue(word_main+"linePitch");
		if (val != null) {
			docGridModel.start = BigInteger.valueOf(Long.parseLong(val));
		}
		val = atts.getValue(word_main+"charSpace");
		if (val != null) {
			docGridModel.end = BigInteger.valueOf(Long.parseLong(val));
		}
		// The model is reported on every start, including when no attributes are present.
		listener.accept(docGridModel);
	}

	// LISTENER
	public interface DocGridListener {
		void accept(DocGridElement v);
	}
}
