/*
 * Reads the val attribute of a textboxTightWrap element into the value field of a TableLabel and
 * passes it to the callback while the start tag is handled, because the element has no children to
 * wait for.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.TableLabel;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

final public class TextboxTightWrapElement extends ControlHandler {

	public interface TextboxTightWrapHandler {
		void accept(TableLabel e);
	}

	private TextboxTightWrapHandler callback;
	private TableLabel tightWrap;

	public TextboxTightWrapElement(TextboxTightWrapHandler callback) {
		super("textboxTightWrap");
		this.callback = callback;
		this.tightWrap = new TableLabel();
		this.tightWrap.setValue("textboxTightWrap");
	}

	@Override
	public void startElement(String uri, Attributes atts, XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		super.startElement(uri, atts, xmlDoc);
		// val is looked up under the prefix of namespace id -1; if it is absent, value is left
		// untouched and the label is still delivered.
		String ns = xmlDoc.findNamespaceById(-1).prefix;
		String val_ = atts.getValue(ns + "val");
		if (val_ != null) {
			this.tightWrap.value = val_;
		}
		callback.accept(tightWrap);
	}

}
