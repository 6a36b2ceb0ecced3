/*
 * Parses a trPrChange element. Its id, author and date go onto a TableRowPropsEx at the start tag,
 * and a nested trPr is parsed by TableRowPropertiesElement, which is attached as a child through
 * accept. The finished object reaches the callback only in finish, because children are parsed
 * after startElement returns.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.TableRowPropsBase;
import com.lanrobex.office.document.element.TableRowPropsEx;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final public class TableRowPropertiesChangeElement extends TypedElement implements TableRowPropertiesElement.TableRowPropertiesHandler {

	public interface TableRowPropertiesChangeHandler {
		void accept(TableRowPropsEx e);
	}

	private TableRowPropertiesChangeHandler callback;
	private TableRowPropsEx properties;

	public TableRowPropertiesChangeElement(TableRowPropertiesChangeHandler callback) {
		super("trPrChange");
		this.callback = callback;
		this.properties = new TableRowPropsEx();
		this.properties.setValue("trPrChange");
	}

	@Override
	protected void finish(XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		super.finish(xmlDoc);
		callback.accept(properties);
	}

	@Override
	public void startElement(String uri, Attributes atts, XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		super.startElement(uri, atts, xmlDoc);
		// The change's id is kept in name, author in type and date in optionalValue.
		String ns = xmlDoc.findNamespaceById(-1).prefix;
		String id = atts.getValue(ns + "id");
		if (id != null) {
			this.properties.name = id;
		}
		String author_ = atts.getValue(ns + "author");
		if (author_ != null) {
			this.properties.type = author_;
		}
		String date_ = atts.getValue(ns + "date");
		if (date_ != null) {
			this.properties.optionalValue = date_;
		}
	}

	@Override
	public void handleChild(XmlDocumentHandler xmlDoc, String uri, Attributes atts) throws SAXException {
		final String tag = this.getLocalName(uri, xmlDoc);
		if ("trPr".equals(tag)) {
			startChild(new TableRowPropertiesElement(this), xmlDoc, uri, atts);
		} else {
			// Any child other than trPr is skipped and leaves no trace in properties.
			xmlDoc.enterSkipMode();
		}
	}

	@Override
	public void accept(TableRowPropsBase e) {
		// If several trPr children appear, each one is appended, and none replaces an earlier one.
		properties.addChild(e);
	}

}
